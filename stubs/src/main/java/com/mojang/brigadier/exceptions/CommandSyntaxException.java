// Stand-in for brigadier (com.mojang.brigadier.exceptions): the error thrown when a command cannot be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command error with a message and, optionally, the input and cursor where it happened. */
public class CommandSyntaxException extends Exception {
    /** How many characters of input before the cursor are shown in {@link #getMessage()}. */
    private static final int CONTEXT_CHARS = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message text, followed by the position and nearby input when they are known. */
    @Override
    public String getMessage() {
        String text = message.getString();
        if (input == null || cursor < 0) {
            return text;
        }
        int end = Math.min(cursor, input.length());
        String before = input.substring(Math.max(0, end - CONTEXT_CHARS), end);
        return text + " at position " + cursor + ": " + before + "<--[HERE]";
    }

    public Message getRawMessage() {
        return message;
    }

    /** The input being parsed, or null if unknown. */
    public String getInput() {
        return input;
    }

    /** The cursor position in the input, or -1 if unknown. */
    public int getCursor() {
        return cursor;
    }
}

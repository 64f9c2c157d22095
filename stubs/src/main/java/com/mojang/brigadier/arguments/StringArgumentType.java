// Stand-in for brigadier (com.mojang.brigadier.arguments): a string argument (one word, maybe-quoted, or the rest).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses a single word, a possibly quoted string, or all remaining input. */
public class StringArgumentType implements ArgumentType<String> {
    private enum Kind { WORD, QUOTABLE, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    /** One unquoted word: 0-9 A-Z a-z _ - . + */
    public static StringArgumentType word() {
        return new StringArgumentType(Kind.WORD);
    }

    /** A quoted string, or a single word if it does not start with a quote. */
    public static StringArgumentType string() {
        return new StringArgumentType(Kind.QUOTABLE);
    }

    /** The whole rest of the input, spaces included. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return switch (kind) {
            case WORD -> reader.readUnquotedString();
            case QUOTABLE -> reader.readString();
            case GREEDY -> {
                String rest = reader.getRemaining();
                reader.setCursor(reader.getString().length());
                yield rest;
            }
        };
    }
}

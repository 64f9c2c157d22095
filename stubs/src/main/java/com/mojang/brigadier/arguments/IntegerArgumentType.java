// Stand-in for brigadier (com.mojang.brigadier.arguments): an integer argument with optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

/** Parses an int and checks it lies within [min, max]. */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;
    private final DynamicCommandExceptionType tooSmall;
    private final DynamicCommandExceptionType tooBig;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
        // Each instance creates its own error types here, whereas brigadier throws shared built-in
        // integer error types, so a caught exception's type cannot be matched against one common
        // type.
        this.tooSmall = new DynamicCommandExceptionType(
                found -> new LiteralMessage("Integer must not be less than " + min + ", found " + found));
        this.tooBig = new DynamicCommandExceptionType(
                found -> new LiteralMessage("Integer must not be more than " + max + ", found " + found));
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /** Reads an int; out-of-range errors point at the start of the number. */
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < min) {
            reader.setCursor(start);
            throw tooSmall.createWithContext(reader, value);
        }
        if (value > max) {
            reader.setCursor(start);
            throw tooBig.createWithContext(reader, value);
        }
        return value;
    }
}

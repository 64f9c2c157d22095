// Stand-in for brigadier (com.mojang.brigadier): a message holding a fixed string.
package com.mojang.brigadier;

/** A message whose text is given up front. */
public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }
}

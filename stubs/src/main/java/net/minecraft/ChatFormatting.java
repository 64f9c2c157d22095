// Stand-in for Minecraft's ChatFormatting: the colours a component can carry.
package net.minecraft;

public enum ChatFormatting {
    YELLOW('e');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "§" + code; }
}

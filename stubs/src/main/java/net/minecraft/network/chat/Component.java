// Stand-in for Minecraft's Component: literal or translated chat text with an optional colour.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component implements Message {
    /** The few English strings the program translates. */
    private static final Map<String, String> EN_US = Map.of(
            "death.attack.generic", "%s died",
            "death.attack.player", "%s was slain by %s",
            "death.attack.genericKill", "%s was killed",
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "argument.entity.notfound.player", "No player was found",
            "permissions.requires.player", "A player is required to run this command here");

    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting colour;

    private Component(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public static Component literal(String text) { return new Component(text, null, null); }
    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    public Component withStyle(ChatFormatting formatting) { colour = formatting; return this; }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        // Only the keys in EN_US are translated; any other key comes out as the key itself, where
        // Minecraft's language file covers every key.
        return String.format(EN_US.getOrDefault(key, key), values);
    }

    /** The text as a client shows it: its colour code, then the text. */
    @Override public String toString() { return (colour == null ? "" : colour.toString()) + getString(); }
}

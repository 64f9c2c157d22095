// Stand-in for Minecraft's ChatType: how a chat message is framed with its sender's name.
package net.minecraft.network.chat;

import net.minecraft.commands.CommandSourceStack;

public record ChatType(String format) {
    public static final ChatType CHAT = new ChatType("<%s> %s");
    public static final ChatType SAY_COMMAND = new ChatType("[%s] %s");

    public static Bound bind(ChatType type, CommandSourceStack source) { return new Bound(type, source.getDisplayName()); }

    public record Bound(ChatType chatType, Component name) {
        public Component decorate(Component content) {
            return Component.literal(String.format(chatType.format(), name.getString(), content.getString()));
        }
    }
}

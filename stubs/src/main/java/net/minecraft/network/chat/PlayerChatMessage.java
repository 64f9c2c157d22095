// Stand-in for Minecraft's PlayerChatMessage: a chat message's text (unsigned in the stand-in).
package net.minecraft.network.chat;

public record PlayerChatMessage(Component decoratedContent) {
}

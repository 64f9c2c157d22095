// Stand-in for Fabric API's ServerMessageEvents: a listener may block a command's chat message.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;

public final class ServerMessageEvents {
    public static final Event<AllowCommandMessage> ALLOW_COMMAND_MESSAGE = new Event<>(listeners -> (message, source, params) -> {
        for (AllowCommandMessage l : listeners) if (!l.allowCommandMessage(message, source, params)) return false;
        return true;
    });

    @FunctionalInterface
    public interface AllowCommandMessage {
        boolean allowCommandMessage(PlayerChatMessage message, CommandSourceStack source, ChatType.Bound params);
    }
}

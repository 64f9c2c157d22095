// Stand-in for Minecraft's CommandSourceStack: who runs a command, their op level, and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.translatable("permissions.requires.player"));

    private final MinecraftServer server;
    private final Entity entity;
    private final String textName;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, Entity entity, String textName, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.entity = entity;
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    public String getTextName() { return textName; }
    public Component getDisplayName() { return Component.literal(textName); }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * broadcastToAdmins is ignored here, so the message only reaches this source's own output; in
     * Minecraft, true also echoes it to the server's other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message); }
}

/*
 * Switches a player into and out of vanish. applyVanish stores the current game mode in ModState,
 * sets spectator and drops the player from every other tab list. removeVanish restores the stored
 * mode and re-adds the entry, so it relies on the mode saved by applyVanish.
 */
package it.belvedor.fabric.events;

import it.belvedor.fabric.managers.ModState;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameType;

public class VanishHelper {

    public static void applyVanish(ServerPlayer target) {
        // Saved before switching to spectator, because removeVanish restores it. On a rejoin the
        // player is already spectator, and the mode saved at the vanish is kept.
        ModState.saveGameMode(target.getUUID(), target.gameMode.getGameModeForPlayer());
        target.setGameMode(GameType.SPECTATOR);

        PlayerList pl = target.level().getServer().getPlayerList();
        for (ServerPlayer other : pl.getPlayers()) {
            if (other.equals(target)) continue;
            // Each other player gets an info-remove packet for the target; the target's own client
            // is left untouched.
            other.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(target.getUUID())));
        }
    }

    public static void removeVanish(ServerPlayer target) {
        GameType savedMode = ModState.getSavedGameMode(target.getUUID());
        target.setGameMode(savedMode);

        PlayerList pl = target.level().getServer().getPlayerList();
        for (ServerPlayer other : pl.getPlayers()) {
            if (other.equals(target)) continue;
            // createPlayerInitializing rebuilds the target's full tab-list entry on each other
            // client.
            other.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(target)));
        }

        // Updates the target's chunk tracking in its level after the mode change.
        target.level().getChunkSource().move(target);
    }
}

// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: tab-list entries for the client.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    public enum Action { ADD_PLAYER, UPDATE_GAME_MODE }

    /**
     * Entries carry only id and profile; Minecraft's also carry latency, game mode, listing and
     * display name.
     */
    public record Entry(UUID profileId, GameProfile profile) {
    }

    private final EnumSet<Action> actions;
    private final List<Entry> entries = new ArrayList<>();

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        for (ServerPlayer p : players) {
            entries.add(new Entry(p.getUUID(), p.getGameProfile()));
        }
    }

    /** The packet that adds these players to a client's tab list. */
    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.allOf(Action.class), players);
    }

    public EnumSet<Action> actions() { return actions; }
    public List<Entry> entries() { return entries; }
}

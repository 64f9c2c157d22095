// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection. Its client part
// keeps what the client was sent: chat lines, tab list, others' equipment, removed entities.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public ServerPlayer player;
    public final List<String> chat = new ArrayList<>();
    public final Map<UUID, String> tabList = new LinkedHashMap<>();
    /** Entity id to what the client last saw it wear and hold. */
    public final Map<Integer, String> equipmentSeen = new TreeMap<>();
    public final Set<Integer> removedEntities = new TreeSet<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        super(server);
        this.player = player;
    }

    @Override
    protected void receive(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket p) {
            chat.add(p.content().toString());
            server.console().println(player.getScoreboardName() + " <- " + p.content());
        } else if (packet instanceof ClientboundPlayerInfoUpdatePacket p && p.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) {
            for (ClientboundPlayerInfoUpdatePacket.Entry e : p.entries()) tabList.put(e.profileId(), e.profile().name());
        } else if (packet instanceof ClientboundPlayerInfoRemovePacket p) {
            p.profileIds().forEach(tabList::remove);
        } else if (packet instanceof ClientboundSetEquipmentPacket p) {
            boolean empty = p.slots().stream().allMatch(s -> s.getSecond().isEmpty());
            // Each packet replaces the whole entry, whereas the game's client changes only the
            // slots the packet names.
            equipmentSeen.put(p.entity(), empty ? "nothing" : p.slots().stream().filter(s -> !s.getSecond().isEmpty())
                    .map(s -> s.getFirst() + " " + s.getSecond()).toList().toString());
        } else if (packet instanceof ClientboundRemoveEntitiesPacket p) {
            for (int id : p.entityIds()) removedEntities.add(id);
        }
    }
}

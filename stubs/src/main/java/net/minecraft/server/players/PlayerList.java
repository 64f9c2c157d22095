// Stand-in for Minecraft's PlayerList: the online players, their joining and leaving (with their
// data saved in playerdata/UUID.dat), and broadcasts.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Keeps the online players in a list and saves only their 36 inventory slots, armour and offhand
 * to playerdata, unlike Minecraft's PlayerList, which saves and restores each player's whole
 * state.
 */
public class PlayerList {
    /** Save-file slots of the armour and offhand, after the 36 inventory slots. */
    private static final EquipmentSlot[] SAVED_EQUIPMENT = { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };
    private static final int OFFHAND_SLOT = -106;

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final int maxPlayers;

    public PlayerList(MinecraftServer server, int maxPlayers) {
        this.server = server;
        this.maxPlayers = maxPlayers;
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public int getPlayerCount() { return players.size(); }
    public int getMaxPlayers() { return maxPlayers; }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** A player joins: their saved data is loaded, every client hears of it, then the join event fires. */
    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        player.level().addFreshEntity(player);
        broadcastSystemMessage(Component.translatable("multiplayer.player.joined", player.getDisplayName()).withStyle(ChatFormatting.YELLOW), false);
        for (ServerPlayer other : players) {
            if (other != player) other.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
        }
        player.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(players));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection::send, server);
    }

    /** A player leaves: the disconnect event fires, their data is saved and every client hears of it. */
    public void remove(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        player.closeContainer();
        save(player);
        players.remove(player);
        player.discard();
        broadcastSystemMessage(Component.translatable("multiplayer.player.left", player.getDisplayName()).withStyle(ChatFormatting.YELLOW), false);
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer p : players) p.connection.send(packet);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        // The overlay flag is ignored here, while Minecraft passes it on so the text can show
        // above the hotbar instead of in chat.
        for (ServerPlayer p : players) p.sendSystemMessage(message);
    }

    /** A command's chat message (as from /say): sent to everyone unless a listener blocks it. */
    public void broadcastChatMessage(PlayerChatMessage message, CommandSourceStack source, ChatType.Bound type) {
        if (!ServerMessageEvents.ALLOW_COMMAND_MESSAGE.invoker().allowCommandMessage(message, source, type)) return;
        // Here the message goes out as a system message, while Minecraft sends it to each player
        // as chat of the given chat type.
        broadcastSystemMessage(type.decorate(message.decoratedContent()), false);
    }

    private Path dataFile(ServerPlayer player) {
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getUUID() + ".dat");
    }

    private void save(ServerPlayer player) {
        RegistryOps<Tag> ops = server.registryAccess().createSerializationContext(NbtOps.INSTANCE);
        ListTag inventory = new ListTag();
        for (int i = 0; i < 36; i++) saveItem(inventory, ops, i, player.getInventory().getItem(i));
        for (int i = 0; i < 4; i++) saveItem(inventory, ops, 100 + i, player.getItemBySlot(SAVED_EQUIPMENT[i]));
        saveItem(inventory, ops, OFFHAND_SLOT, player.getItemBySlot(EquipmentSlot.OFFHAND));
        CompoundTag root = new CompoundTag();
        root.put("Inventory", inventory);
        try {
            Files.createDirectories(dataFile(player).getParent());
            NbtIo.writeCompressed(root, dataFile(player));
        } catch (IOException e) {
            server.console().println("Failed to save player data for " + player.getScoreboardName() + ": " + e);
        }
    }

    private void load(ServerPlayer player) {
        if (!Files.exists(dataFile(player))) return;
        try {
            RegistryOps<Tag> ops = server.registryAccess().createSerializationContext(NbtOps.INSTANCE);
            ListTag inventory = NbtIo.readCompressed(dataFile(player), NbtAccounter.unlimitedHeap()).getList("Inventory").orElse(new ListTag());
            for (int i = 0; i < inventory.size(); i++) {
                CompoundTag entry = inventory.getCompound(i).orElseThrow();
                int slot = entry.getByte("Slot").orElse((byte) 0);
                ItemStack stack = ItemStack.CODEC.parse(ops, entry).result().orElse(ItemStack.EMPTY);
                if (slot >= 0 && slot < 36) player.getInventory().setItem(slot, stack);
                else if (slot >= 100 && slot < 104) player.setItemSlot(SAVED_EQUIPMENT[slot - 100], stack);
                else if (slot == OFFHAND_SLOT) player.setItemSlot(EquipmentSlot.OFFHAND, stack);
            }
        } catch (IOException e) {
            server.console().println("Failed to load player data for " + player.getScoreboardName() + ": " + e);
        }
    }

    private static void saveItem(ListTag inventory, RegistryOps<Tag> ops, int slot, ItemStack stack) {
        if (!stack.isEmpty() && ItemStack.CODEC.encodeStart(ops, stack).result().orElse(null) instanceof CompoundTag entry) {
            entry.putByte("Slot", (byte) slot);
            inventory.add(entry);
        }
    }
}

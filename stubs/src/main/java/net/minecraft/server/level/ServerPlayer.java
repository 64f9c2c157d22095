// Stand-in for Minecraft's ServerPlayer: a connected player with game mode, op level, food and open menu.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.EnumSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;
    private final int permissionLevel;
    private final FoodData foodData = new FoodData();
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    public Component menuTitle;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
        setPos(0.5, ServerLevel.GROUND, 0.5);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    /** Moves the player, facing the given way; the stand-in has one level, the one they are in. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
        teleportTo(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        return true;
    }

    public int getPermissionLevel() { return permissionLevel; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, getScoreboardName(), permissionLevel, this::sendSystemMessage);
    }

    public void sendSystemMessage(Component message) { connection.send(new ClientboundSystemChatPacket(message, false)); }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    /** Changes the game mode and tells every client; false if it was already that mode. */
    public boolean setGameMode(GameType mode) {
        if (gameMode.getGameModeForPlayer() == mode) return false;
        gameMode.setGameModeForPlayer(mode);
        server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE), List.of(this)));
        return true;
    }

    /** The game sends the abilities to the client; the stand-in's client reads them directly. */
    public void onUpdateAbilities() { }

    public FoodData getFoodData() { return foodData; }

    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        menuTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    /** The open menu closes once it is no longer valid for the player. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }

    public void closeContainer() {
        if (containerMenu == null) return;
        AbstractContainerMenu menu = containerMenu;
        containerMenu = null;
        menu.removed(this);
    }

    /** Dies: the death message goes to every player; the player stays, dead, until they leave. */
    @Override
    public void die(DamageSource source) {
        server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
        super.die(source);
    }
}

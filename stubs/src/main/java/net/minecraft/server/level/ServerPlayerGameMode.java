// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and block breaking.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameMode; }

    void setGameModeForPlayer(GameType mode) {
        gameMode = mode;
        mode.updatePlayerAbilities(player.getAbilities());
    }

    /** Breaks the block with the item in hand: out of creative its drops fall and the tool wears. */
    public boolean destroyBlock(BlockPos pos) {
        // Unlike Minecraft, no game-mode check runs, so spectators break blocks too.
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        level.removeBlock(pos);
        if (!player.isCreative()) {
            // Drops come whatever the tool, unlike Minecraft, which needs the right one.
            for (ItemStack drop : state.getBlock().getDrops(tool)) {
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
            }
            tool.hurtAndBreak(1);
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        return true;
    }
}

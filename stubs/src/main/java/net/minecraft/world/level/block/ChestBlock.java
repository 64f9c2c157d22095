// Stand-in for Minecraft's ChestBlock: a chest opens unless a solid block sits on it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class ChestBlock extends Block {
    public ChestBlock(String id) { super(id, true, null, 1, ChestBlockEntity::new); }

    public static boolean isChestBlockedAt(Level level, BlockPos pos) {
        return level.getBlockState(pos.above()).isSolid();
    }

    /** The player uses the chest: its menu opens unless the chest is blocked. */
    public boolean use(Level level, BlockPos pos, ServerPlayer player) {
        if (isChestBlockedAt(level, pos) || !(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) return false;
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> ChestMenu.threeRows(id, inv, chest), Component.literal("Chest")));
        return true;
    }
}

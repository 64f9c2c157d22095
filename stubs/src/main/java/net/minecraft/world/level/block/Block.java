// Stand-in for Minecraft's Block: a block kind with its loot and, for containers, its block entity.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    private final String id;
    private final boolean solid;
    private final Item loot;
    private final int lootCount;
    private final Function<BlockPos, BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this);

    /** loot null: the block drops itself; lootCount 0: it drops nothing. */
    public Block(String id, boolean solid, Item loot, int lootCount, Function<BlockPos, BlockEntity> blockEntity) {
        this.id = id;
        this.solid = solid;
        this.loot = loot;
        this.lootCount = lootCount;
        this.blockEntity = blockEntity;
        BY_ID.put(id, this);
    }

    public static Block byId(String id) {
        Blocks.AIR.isSolid(); // loading Blocks registers every block
        return BY_ID.get(id.replace("minecraft:", ""));
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean isSolid() { return solid; }
    public BlockEntity newBlockEntity(BlockPos pos) { return blockEntity == null ? null : blockEntity.apply(pos); }

    /** What breaking the block with that tool drops: the block itself under Silk Touch, else its loot. */
    public List<ItemStack> getDrops(ItemStack tool) {
        Item self = Item.byId(id);
        boolean silk = false;
        for (Holder<Enchantment> e : tool.getEnchantments().keySet()) silk |= e.is(Enchantments.SILK_TOUCH);
        if (silk && self != null) return List.of(new ItemStack(self));
        Item drop = loot != null ? loot : self;
        return drop == null || lootCount == 0 ? List.of() : List.of(new ItemStack(drop, lootCount));
    }

    @Override public String toString() { return id; }
}

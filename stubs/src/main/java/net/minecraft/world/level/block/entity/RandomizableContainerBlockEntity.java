// Stand-in for Minecraft's RandomizableContainerBlockEntity: a block entity holding item slots.
package net.minecraft.world.level.block.entity;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected RandomizableContainerBlockEntity(BlockPos pos) { super(pos); }

    protected abstract List<ItemStack> getItems();

    @Override public int getContainerSize() { return getItems().size(); }
    @Override public boolean isEmpty() { return getItems().stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        ItemStack taken = stack.isEmpty() || amount <= 0 ? ItemStack.EMPTY : stack.split(amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return getItems().set(slot, ItemStack.EMPTY); }

    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); setChanged(); }
    /**
     * This stub always returns true, while Minecraft checks that the block entity is still in
     * place and the player is within reach.
     */
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { Collections.fill(getItems(), ItemStack.EMPTY); }
}

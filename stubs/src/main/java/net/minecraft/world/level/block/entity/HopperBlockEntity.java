// Stand-in for Minecraft's HopperBlockEntity: 5 slots, passing one item at a time into the container below.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class HopperBlockEntity extends RandomizableContainerBlockEntity {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(5, ItemStack.EMPTY));
    private int cooldownTime = -1;

    public HopperBlockEntity(BlockPos pos) { super(pos); }

    @Override protected List<ItemStack> getItems() { return items; }

    private void setCooldown(int ticks) { cooldownTime = ticks; }

    /** Each tick: the cooldown runs down, and at zero the hopper tries to move an item. */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        hopper.cooldownTime--;
        if (hopper.cooldownTime <= 0) {
            hopper.setCooldown(0);
            tryMoveItems(level, pos, state, hopper);
        }
    }

    private static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        // The block state is ignored here, so a hopper powered by redstone still moves items,
        // which Minecraft's does not, and this hopper never pulls items from above.
        if (hopper.cooldownTime > 0 || hopper.isEmpty()) return false;
        if (!ejectItems(level, pos, hopper)) return false;
        hopper.setCooldown(8);
        hopper.setChanged();
        return true;
    }

    private static boolean ejectItems(Level level, BlockPos pos, HopperBlockEntity hopper) {
        // This hopper always pushes into the block directly below, while Minecraft's pushes the
        // way it faces and also reaches container entities such as minecarts.
        if (!(level.getBlockEntity(pos.below()) instanceof Container target)) return false;
        for (int i = 0; i < hopper.getContainerSize(); i++) {
            ItemStack stack = hopper.getItem(i);
            if (stack.isEmpty()) continue;
            int count = stack.getCount();
            if (addItem(target, hopper.removeItem(i, 1)).isEmpty()) {
                target.setChanged();
                return true;
            }
            stack.setCount(count);
            if (count == 1) hopper.setItem(i, stack);
        }
        return false;
    }

    /** Puts the stack into the container's slots; returns what did not fit. */
    private static ItemStack addItem(Container target, ItemStack stack) {
        for (int i = 0; i < target.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack here = target.getItem(i);
            int room = Math.min(target.getMaxStackSize(), stack.getMaxStackSize()) - here.getCount();
            if (here.isEmpty()) {
                target.setItem(i, stack.split(room));
            } else if (room > 0 && ItemStack.isSameItemSameComponents(here, stack)) {
                here.grow(stack.split(room).getCount());
            }
        }
        return stack;
    }
}

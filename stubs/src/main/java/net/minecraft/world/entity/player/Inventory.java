// Stand-in for Minecraft's Inventory: a player's 36 slots (0-8 the hotbar), slot 0 in hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; clearContent(); }

    public ItemStack getSelected() { return items[selected]; }

    /** Merges the stack into equal stacks, then into empty slots, shrinking it; true if all of it went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack here = items[i];
            int room = here.getMaxStackSize() - here.getCount();
            if (!here.isEmpty() && room > 0 && ItemStack.isSameItemSameComponents(here, stack)) {
                here.grow(stack.split(room).getCount());
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
        }
        return stack.isEmpty();
    }

    /** Adds the stack as add does; what does not fit drops at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public ItemStack removeItem(int slot, int amount) { return items[slot].isEmpty() ? ItemStack.EMPTY : items[slot].split(amount); }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.EMPTY;
        return stack;
    }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /** The game syncs the inventory to the client; the stand-in's client reads it directly. */
    @Override public void setChanged() { }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}

// Stand-in for Minecraft's ChestMenu: a container's rows of 9 above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lays out the container's rows above 27 inventory slots and 9 hotbar slots, and shift-click moves
 * a stack between the two areas.
 */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    /**
     * Unlike Minecraft's ChestMenu, this checks no container size and calls no startOpen.
     */
    public ChestMenu(MenuType type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.rows = rows;
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col, 8 + col * 18, 198));
    }

    public static ChestMenu threeRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, containerId, playerInventory, container, 3);
    }

    public static ChestMenu sixRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x6, containerId, playerInventory, container, 6);
    }

    @Override public boolean stillValid(Player player) { return container.stillValid(player); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int top = rows * 9;
        if (!(index < top ? moveItemStackTo(stack, top, slots.size(), true) : moveItemStackTo(stack, 0, top, false))) return ItemStack.EMPTY;
        slot.setChanged();
        return copy;
    }
}

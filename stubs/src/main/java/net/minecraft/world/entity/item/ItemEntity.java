// Stand-in for Minecraft's ItemEntity: an item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }

    @Override protected float getBbWidth() { return 0.25f; }
    @Override protected float getBbHeight() { return 0.25f; }

    /** The player picks up what fits in their inventory; the item is gone once all is taken. */
    @Override
    public void playerTouch(Player player) {
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }

    @Override public String toString() { return super.toString() + " " + item; }
}

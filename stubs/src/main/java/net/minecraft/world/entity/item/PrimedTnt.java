// Stand-in for Minecraft's PrimedTnt: lit TNT with its fuse and who lit it.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Keeps the fuse only for its text; Minecraft's PrimedTnt counts it down and explodes.
 */
public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(EntityType.TNT, level);
        setPos(x, y, z);
        this.owner = owner;
    }

    public void setFuse(int fuse) { this.fuse = fuse; }

    @Override
    public String toString() { return super.toString() + " fuse " + fuse + (owner == null ? "" : " lit by " + owner.getName().getString()); }
}

// Stand-in for Minecraft's Projectile: a thrown or shot entity with its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }

    /** Sets off along (x, y, z) at that speed (the stand-in ignores inaccuracy). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    @Override
    public String toString() { return super.toString() + (owner == null ? "" : " owner " + owner.getName().getString()); }
}

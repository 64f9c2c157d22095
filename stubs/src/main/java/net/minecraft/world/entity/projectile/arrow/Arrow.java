// Stand-in for Minecraft's Arrow: a projectile with its base damage.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * An arrow holding its base damage, 2.0 by default, shown in its text.
 */
public class Arrow extends Projectile {
    private double baseDamage = 2.0;

    public Arrow(EntityType<Arrow> type, Level level) { super(type, level); }

    public void setBaseDamage(double damage) { baseDamage = damage; }

    @Override public String toString() { return super.toString() + " damage " + baseDamage; }
}

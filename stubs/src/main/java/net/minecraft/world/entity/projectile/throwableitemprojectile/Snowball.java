// Stand-in for Minecraft's Snowball projectile.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Adds nothing to Projectile but its type.
 */
public class Snowball extends Projectile {
    public Snowball(EntityType<Snowball> type, Level level) { super(type, level); }
}

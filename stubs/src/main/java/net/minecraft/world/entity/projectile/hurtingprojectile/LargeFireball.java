// Stand-in for Minecraft's LargeFireball projectile.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * A fireball projectile with no explosion power.
 */
public class LargeFireball extends Projectile {
    public LargeFireball(EntityType<LargeFireball> type, Level level) { super(type, level); }
}

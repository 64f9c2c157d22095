// Stand-in for Minecraft's FireworkRocketEntity: a rocket launched from a firework item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack rocket) {
        super(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
    }
}

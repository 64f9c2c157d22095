// Stand-in for Minecraft's Mob: a living entity that may hold a target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public String toString() { return super.toString() + (target == null ? "" : " targeting " + target.getName().getString()); }
}

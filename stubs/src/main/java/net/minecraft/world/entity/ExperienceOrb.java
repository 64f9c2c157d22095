// Stand-in for Minecraft's ExperienceOrb: experience that a player takes by walking over it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Taken on first touch, without Minecraft's player pickup delay or Mending repair.
 */
public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    @Override protected float getBbWidth() { return 0.5f; }
    @Override protected float getBbHeight() { return 0.5f; }

    @Override
    public void playerTouch(Player player) {
        player.giveExperiencePoints(value);
        discard();
    }

    @Override public String toString() { return super.toString() + " value " + value; }
}

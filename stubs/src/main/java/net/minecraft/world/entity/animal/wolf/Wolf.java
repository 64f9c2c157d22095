// Stand-in for Minecraft's Wolf: a mob a player can tame.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends Mob {
    private String ownerName;

    public Wolf(EntityType<Wolf> type, Level level) {
        super(type, level);
        setMaxHealth(8);
        setHealth(8);
    }

    /** A tamed wolf follows its owner and has 40 health. */
    public void tame(Player player) {
        ownerName = player.getScoreboardName();
        setMaxHealth(40);
    }

    @Override public String toString() { return super.toString() + (ownerName == null ? "" : " tamed by " + ownerName); }
}

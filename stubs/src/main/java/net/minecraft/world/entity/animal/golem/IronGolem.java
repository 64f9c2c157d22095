// Stand-in for Minecraft's IronGolem: a mob that remembers whether a player built it.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    private boolean playerCreated;

    public IronGolem(EntityType<IronGolem> type, Level level) { super(type, level); }

    public void setPlayerCreated(boolean playerCreated) { this.playerCreated = playerCreated; }

    @Override public String toString() { return super.toString() + (playerCreated ? " player-made" : ""); }
}

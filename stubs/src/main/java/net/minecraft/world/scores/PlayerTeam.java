// Stand-in for Minecraft's PlayerTeam: a named team, its members and its rules.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private CollisionRule collisionRule = CollisionRule.ALWAYS;
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(String name) { this.name = name; }

    public Collection<String> getPlayers() { return players; }
    public CollisionRule getCollisionRule() { return collisionRule; }
    /**
     * This only stores the rule, while Minecraft's team also tells its scoreboard, which sends the
     * change to players.
     */
    public void setCollisionRule(CollisionRule rule) { collisionRule = rule; }
    public Visibility getNameTagVisibility() { return nameTagVisibility; }
    public void setNameTagVisibility(Visibility visibility) { nameTagVisibility = visibility; }

    @Override
    public String toString() { return name + " (collision " + collisionRule + ", name tag " + nameTagVisibility + ")"; }
}

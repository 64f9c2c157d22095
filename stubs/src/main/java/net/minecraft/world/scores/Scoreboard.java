// Stand-in for Minecraft's Scoreboard: the teams and which team each player is in.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** Puts the player in the team, taking them out of the one they were in. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.get(player);
        if (old != null) removePlayerFromTeam(player, old);
        teamsByPlayer.put(player, team);
        return team.players.add(player);
    }

    public void removePlayerFromTeam(String player, PlayerTeam team) {
        if (teamsByPlayer.get(player) != team) throw new IllegalStateException("Player is either on another team or not on any team");
        teamsByPlayer.remove(player);
        team.players.remove(player);
    }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}

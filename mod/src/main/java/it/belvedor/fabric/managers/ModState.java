/*
 * Holds per-player feature flags and values in static collections keyed by player UUID, shared by
 * every caller for the life of the process. Each flag is a set whose toggle method flips
 * membership and returns the new state. The piglin level is clamped to 0–100 and reads as 0 when
 * unset. Game modes are saved once and consumed on read, so a save must come before the matching
 * restore.
 */
package it.belvedor.fabric.managers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.level.GameType;

public class ModState {

    private static final Set<UUID> autoSmeltPlayers = new HashSet<>();
    private static final Set<UUID> invisCmdPlayers = new HashSet<>();
    private static final Set<UUID> unbreakablePlayers = new HashSet<>();
    private static final Set<UUID> vanishedPlayers = new HashSet<>();
    private static final Map<UUID, Integer> piglinLevels = new HashMap<>();
    private static final Map<UUID, GameType> savedGameModes = new HashMap<>();

    // ===== AutoSmelt =====
    public static boolean toggleAutoSmelt(UUID uuid) {
        // Returns true when the player was just added and false when removed, so two calls in a
        // row give true, then false; the other toggles follow the same pattern.
        if (autoSmeltPlayers.contains(uuid)) { autoSmeltPlayers.remove(uuid); return false; }
        autoSmeltPlayers.add(uuid); return true;
    }
    public static boolean hasAutoSmelt(UUID uuid) { return autoSmeltPlayers.contains(uuid); }

    // ===== Piglin =====
    public static void setPiglinLevel(UUID uuid, int level) { piglinLevels.put(uuid, Math.max(0, Math.min(100, level))); }
    /**
     * Players never given a level read as 0, the bottom of the clamped range.
     */
    public static int getPiglinLevel(UUID uuid) { return piglinLevels.getOrDefault(uuid, 0); }

    // ===== InvisCmd =====
    public static boolean toggleInvisCmd(UUID uuid) {
        if (invisCmdPlayers.contains(uuid)) { invisCmdPlayers.remove(uuid); return false; }
        invisCmdPlayers.add(uuid); return true;
    }
    public static boolean hasInvisCmd(UUID uuid) { return invisCmdPlayers.contains(uuid); }

    // ===== Unbreakable =====
    public static boolean toggleUnbreakable(UUID uuid) {
        if (unbreakablePlayers.contains(uuid)) { unbreakablePlayers.remove(uuid); return false; }
        unbreakablePlayers.add(uuid); return true;
    }
    public static boolean hasUnbreakable(UUID uuid) { return unbreakablePlayers.contains(uuid); }

    // ===== Vanish =====
    public static boolean toggleVanish(UUID uuid) {
        if (vanishedPlayers.contains(uuid)) { vanishedPlayers.remove(uuid); return false; }
        vanishedPlayers.add(uuid); return true;
    }
    public static boolean isVanished(UUID uuid) { return vanishedPlayers.contains(uuid); }
    /**
     * This is a read-only view, not a copy: later vanish toggles show up in it, and attempts to
     * modify it throw UnsupportedOperationException.
     */
    public static Set<UUID> getVanished() { return Collections.unmodifiableSet(vanishedPlayers); }

    // ===== Game Mode =====
    public static void saveGameMode(UUID uuid, GameType mode) { savedGameModes.putIfAbsent(uuid, mode); }
    /**
     * Falls back to SURVIVAL when no mode was saved. A save made while one is kept (a vanished
     * player rejoining in spectator) keeps the first; reading the mode takes it out.
     */
    public static GameType getSavedGameMode(UUID uuid) { GameType m = savedGameModes.remove(uuid); return m != null ? m : GameType.SURVIVAL; }
}

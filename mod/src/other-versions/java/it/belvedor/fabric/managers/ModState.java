/*
 * Holds per-player toggles in static in-memory collections keyed by UUID, and nothing is saved, so
 * all flags start empty with each new JVM. Each toggle method flips membership in its set and
 * returns the new state. The piglin level is clamped to the range 0..100, and a player with no
 * stored level reads as 0.
 */
package it.belvedor.fabric.managers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ModState {
    private static final Set<UUID> autoSmeltPlayers    = new HashSet<>();
    private static final Set<UUID> invisCmdPlayers     = new HashSet<>();
    private static final Set<UUID> unbreakablePlayers  = new HashSet<>();
    private static final Set<UUID> vanishedPlayers     = new HashSet<>();
    /**
     * Holds stored levels only; a missing key counts as 0.
     */
    private static final Map<UUID, Integer> piglinLevels = new HashMap<>();

    // autosmelt
    public static boolean toggleAutoSmelt(UUID uuid) {
        // remove returns true when the UUID was present, so the toggle switches it off and returns
        // false. Otherwise it adds the UUID and returns true.
        if (autoSmeltPlayers.remove(uuid)) return false;
        autoSmeltPlayers.add(uuid); return true;
    }
    public static boolean hasAutoSmelt(UUID uuid) {
        return autoSmeltPlayers.contains(uuid);
    }

    // piglin level (0-100)
    public static void setPiglinLevel(UUID uuid, int level) {
        // Clamps the input, so 150 is stored as 100 and -5 as 0.
        piglinLevels.put(uuid, Math.max(0, Math.min(100, level)));
    }

    public static int getPiglinLevel(UUID uuid) {
        return piglinLevels.getOrDefault(uuid, 0);
    }

    // invisibilità
    public static boolean toggleInvisCmd(UUID uuid) {
        if (invisCmdPlayers.remove(uuid)) return false;
        invisCmdPlayers.add(uuid); return true;
    }

    public static boolean hasInvisCmd(UUID uuid) {
        return invisCmdPlayers.contains(uuid);
    }

    // unbreakable
    public static boolean toggleUnbreakable(UUID uuid) {
        if (unbreakablePlayers.remove(uuid)) return false;
        unbreakablePlayers.add(uuid); return true;
    }

    public static boolean hasUnbreakable(UUID uuid) {
        return unbreakablePlayers.contains(uuid);
    }

    // vanish
    public static boolean toggleVanish(UUID uuid) {
        if (vanishedPlayers.remove(uuid)) return false;
        vanishedPlayers.add(uuid); return true;
    }

    public static boolean isVanished(UUID uuid) {
        return vanishedPlayers.contains(uuid);
    }

    public static Set<UUID> getVanished() {
        // Returns a read-only view of the live set, so later toggles show through it while callers
        // cannot change it.
        return Collections.unmodifiableSet(vanishedPlayers);
    }
}

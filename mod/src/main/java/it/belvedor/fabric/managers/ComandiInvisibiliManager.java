/*
 * Keeps a process-wide set of player names, matched as exact case-sensitive strings, that callers
 * add, remove and query through static methods; repeated adds leave one entry.
 */
package it.belvedor.fabric.managers;

import java.util.HashSet;
import java.util.Set;

public class ComandiInvisibiliManager {
    private static final Set<String> suppressedNames = new HashSet<>();

    public static void installFilter() {
    }

    public static void addPlayer(String name) {
        suppressedNames.add(name);
    }

    public static void removePlayer(String name) {
        suppressedNames.remove(name);
    }

    public static boolean isSuppressed(String name) {
        return suppressedNames.contains(name);
    }

    /**
     * Returns the live set itself, so changes made through it alter what isSuppressed reports.
     */
    public static Set<String> getSuppressedNames() {
        return suppressedNames;
    }
}

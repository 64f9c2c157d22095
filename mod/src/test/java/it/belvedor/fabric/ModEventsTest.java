/*
 * Checks ModEvents by reading "world" and "show" output after console lines and ticks. It covers
 * ore and mob drops smelted for autosmelt players, vanished players hidden from those who join,
 * and the pass that runs every twenty ticks. away() builds a join line plus one /grappling per
 * hop, so each case works at its own distance from spawn. That distance keeps drops and mobs from
 * different cases apart.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.assertHasNot;
import static it.belvedor.fabric.Console.lines;
import static it.belvedor.fabric.Console.play;
import static it.belvedor.fabric.Console.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * ModEvents. Each case happens at its own spot, 50 blocks apart (/grappling), and the
 * breaking players leave before the ticks, so BelvedorMod's smelting near online players stays out.
 */
class ModEventsTest {

    /** A player who joins and moves `hops` x 50 blocks away from spawn. */
    private static String[] away(String join, String name, int hops) {
        // Example: hops 2 gives {"join X", "X: /grappling", "X: /grappling"}.
        String[] lines = new String[hops + 1];
        lines[0] = join;
        for (int i = 1; i <= hops; i++) lines[i] = name + ": /grappling";
        return lines;
    }

    @Test
    void oreDropsAreSmeltedAfterTheTwoDeferredTasks() {
        play(away("join Ore op", "Ore", 1));
        // Right after the break, the drops are still raw.
        assertHas(play("/autosmelt Ore", "break Ore copper_ore", "leave Ore", "world"), "2 raw_copper");
        // After one tick they are still raw, so a single deferred task is not enough.
        assertHas(play("tick 1", "world"), "2 raw_copper");
        // The second tick finishes the smelting, and no raw copper is left.
        String out = play("tick 1", "world");
        assertHas(out, "2 copper_ingot");
        assertHasNot(out, "raw_copper");
    }

    @Test
    void oreDropsStayRawWithSilkTouchInCreativeOrWithAutosmeltOff() {
        play(away("join Silk op", "Silk", 2));
        // Silk touch keeps the ore block itself, so iron_ore stays as it is.
        play("/autosmelt Silk", "give Silk diamond_pickaxe 1 silk_touch 1", "break Silk iron_ore", "leave Silk");
        play(away("join Crea op creative", "Crea", 3));
        // Crea breaks in creative, and the raw gold she dropped by hand stays raw; no gold ingot
        // appears.
        play("/autosmelt Crea", "drop Crea raw_gold 1", "break Crea gold_ore", "leave Crea");
        play(away("join Off op", "Off", 4));
        // Off never turned autosmelt on.
        play("break Off nether_gold_ore", "leave Off");
        play(away("join Qua op", "Qua", 5));
        // Quartz has nothing to smelt into, so it stays quartz.
        play("/autosmelt Qua", "break Qua nether_quartz_ore", "leave Qua");
        String out = play("tick 2", "world");
        assertHas(out, "1 iron_ore", "1 raw_gold", "2 gold_nugget", "1 quartz");
        assertHasNot(out, "iron_ingot", "gold_ingot");
    }

    @Test
    void killedMobsLeaveCookedDropsWithAutosmeltOn() {
        play(away("join Hunt op", "Hunt", 6));
        // The three salmon Hunt dropped by hand show up cooked as well as the fish drop.
        String out = play("/autosmelt Hunt", "drop Hunt salmon 3", "kill Hunt tropical_fish", "world");
        assertHas(out, "1 cooked_cod", "3 cooked_salmon");
        play(away("join Cook op", "Cook", 7));
        // Cook never turned autosmelt on, so the cow leaves raw beef.
        assertHas(play("kill Cook cow", "world"), "1 beef");
    }

    @Test
    void joiningPlayersDoNotSeeVanishedOnesWhoVanishAgainOnRejoin() {
        play("join Van op", "Van: /spariscidalgioco");
        // The entity id is needed to match the removal packet New receives.
        int id = player("Van").getId();
        String out = play("join New", "show New");
        assertHasNot(Console.line(out, "tab list"), "Van");
        assertHas(out, "entities removed from view: [" + id + "]");
        assertHas(play("leave Van", "join Van op", "show Van"), "SURVIVAL");
        // The rejoined vanished player comes back in survival, and one tick later is put in
        // spectator again.
        assertHas(play("tick 1", "show Van"), "SPECTATOR");
        // The host gives a player who rejoins the mode they left in: spectator, for the vanished.
        play("leave Van", "join Van op spectator", "tick 1");
        // Toggling after a rejoin in spectator still ends in survival.
        assertHas(play("Van: /spariscidalgioco", "show Van"), "SURVIVAL");
    }

    @Test
    void everyTwentyTicksVanishedKeepFlightAndShakeOffMobsOthersLoseInvulnerability() {
        play(away("join Sky op", "Sky", 8));
        // The two /grappling steps between spawns put the first zombie far from Sky and the second
        // close by.
        play("Sky: /spariscidalgioco", "spawn Sky zombie", "Sky: /grappling", "Sky: /grappling", "spawn Sky zombie");
        play("join Imm op", "Imm: /immortal", "join Cre op creative", "Cre: /immortal");
        // Flight is cleared by hand so that the twenty-tick pass has to restore it.
        player("Sky").getAbilities().mayfly = false;
        player("Sky").getAbilities().flying = false;
        assertEquals(2, lines(play("world"), "zombie", "targeting Sky"));
        String out = play("tick 20", "show Sky", "world");
        assertHas(Console.line(out, "flags"), "invulnerable, may fly, flying");
        assertEquals(1, lines(out, "zombie", "targeting Sky"), "only the zombie more than 64 blocks away keeps its target");
        // Imm is in survival and loses the invulnerability /immortal gave; Cre is in creative and
        // keeps it.
        assertFalse(player("Imm").isInvulnerable());
        assertTrue(player("Cre").isInvulnerable());
    }
}

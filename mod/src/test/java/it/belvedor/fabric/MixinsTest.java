/*
 * Tests the mod's changes to host behaviour by playing console lines through Console.play. Each
 * test then checks the printed output, or reads a value straight from the running server. All
 * tests in the class share one server, which is started on the first play call. Players and blocks
 * therefore persist between tests, so each test uses its own names and coordinates. Tests that run
 * /sparisci run it a second time as their last line.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.assertHasNot;
import static it.belvedor.fabric.Console.line;
import static it.belvedor.fabric.Console.play;
import static it.belvedor.fabric.Console.server;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The mod's mixins on the host's classes; "vanished" is BelvedorMod's /sparisci. */
class MixinsTest {

    /**
     * server() plays no lines; it only makes sure the server has started before the overworld's
     * counter is read.
     */
    private static int sprintParticles() { return server().overworld().sprintParticles; }

    @Test
    void aChestUnderASolidBlockOpens() {
        // The chest is only opened after the stone is placed above it. The host's own rule would
        // keep such a chest shut, so an open 9x3 menu shows the mod's change.
        assertHas(play("join Ann", "place chest 5 64 5", "place stone 5 65 5", "open Ann 5 64 5", "show Ann"),
                "Ann opened the chest at 5 64 5", "menu: \"Chest\" generic_9x3");
    }

    @Test
    void playerCountsLeaveOutTheVanished() {
        play("join Bo op", "join Cy");
        // The count includes players who joined in earlier tests, so the expected text is built
        // from it rather than written as a fixed number.
        int online = server().getPlayerList().getPlayers().size();
        assertHas(play("ping"), online + "/20 players (player list count " + online + ")");
        play("Bo: /sparisci");
        // This is read after Bo vanished, so players still vanished from other tests are
        // subtracted too.
        int shown = online - BelvedorMod.contaSpariti();
        // The second /sparisci comes after ping in the same play, so ping still sees Bo vanished.
        assertHas(play("ping", "Bo: /sparisci"), shown + "/20 players (player list count " + shown + ")");
    }

    @Test
    void aFilterHopperKeepsOneSampleAndAPlainOneEmpties() {
        // The second hopper and chest, 27 blocks off on each axis, get the same five cobblestone
        // but are placed after /filtrohopper. They act as the plain comparison.
        play("join Dee op", "place hopper 3 68 3", "place chest 3 67 3", "put 3 68 3 0 cobblestone 5", "Dee: /filtrohopper 8",
                "place hopper 30 68 30", "place chest 30 67 30", "put 30 68 30 0 cobblestone 5");
        // Forty ticks is far more than the five a hopper needs at one item per tick.
        String out = play("tick 40", "world");
        assertHas(out, "block hopper at 3 68 3 holding [0: 1 cobblestone]", "block chest at 3 67 3 holding [0: 4 cobblestone]",
                "block hopper at 30 68 30 holding []", "block chest at 30 67 30 holding [0: 5 cobblestone]");
    }

    @Test
    void hoppersMoveAnItemEveryTick() {
        play("place hopper 50 68 50", "place chest 50 67 50", "put 50 68 50 0 cobblestone 20");
        // Twenty items over 8 ticks at one per tick: 8 reach the chest and 12 stay. The host's
        // usual 8-tick hopper cooldown would move only one.
        assertHas(play("tick 8", "world"), "block hopper at 50 68 50 holding [0: 12 cobblestone]", "block chest at 50 67 50 holding [0: 8 cobblestone]");
    }

    @Test
    void tabListsOfNonOpsLeaveOutVanishedPlayers() {
        String out = play("join Eli op", "Eli: /sparisci", "join Fay", "join Gus op", "show Fay", "show Gus", "Eli: /sparisci");
        // Cutting the output at Fay's show block makes line() find her tab list and not an earlier
        // one. Gus, an op, still lists Eli.
        String fay = line(out.substring(out.indexOf("Fay: health")), "tab list");
        assertHas(fay, "Fay", "Gus");
        assertHasNot(fay, "Eli");
        assertHas(line(out.substring(out.indexOf("Gus: health")), "tab list"), "Eli", "Fay", "Gus");
    }

    @Test
    void deathMessagesLeaveOutAVanishedKiller() {
        String out = play("join Hal op", "join Ian", "join Jo", "join Kai", "Hal: /sparisci", "kill Hal Ian", "kill Jo Kai", "Hal: /sparisci");
        // Lines read "receiver <- message". Ian's death by the vanished Hal is reported without a
        // killer, while Kai's death names Jo.
        assertHas(out, "Jo <- Ian died", "Jo <- Kai was slain by Jo");
        assertHasNot(out, "slain by Hal");
    }

    @Test
    void vanishedPlayersLeaveOrbsAndItemsOnTheGround() {
        // Lou is vanished, so the orb and dropped dirt stay on the ground: xp stays 0 and the
        // inventory empty.
        String out = play("join Lou op", "Lou: /grappling", "Lou: /sparisci", "xp Lou 7", "drop Lou dirt 3", "touch Lou", "show Lou");
        assertHas(out, "Lou walked over 2 entities, 2 still there", "xp 0", "inventory: []");
        // Mia's single /grappling takes her to the same spot. She counts one entity besides Lou's
        // two drops and picks up both of them.
        out = play("join Mia op", "Mia: /grappling", "touch Mia", "show Mia", "Lou: /sparisci");
        assertHas(out, "Mia walked over 3 entities, 1 still there", "xp 7", "inventory: [0: 3 dirt]");
    }

    @Test
    void vanishedPlayersSprintWithoutParticles() {
        play("join Nia op", "Nia: /sparisci");
        // The baseline is read after Nia vanishes, so only the sprint itself is compared.
        int before = sprintParticles();
        play("sprint Nia");
        assertEquals(before, sprintParticles());
        play("join Oz", "sprint Oz", "Nia: /sparisci");
        assertEquals(before + 1, sprintParticles());
    }

    @Test
    void stackableItemsStackTo99AndKeepThroughASaveWhileToolsStayAlone() {
        // The 200 cobblestone split as 99 + 99 + 2, and each pickaxe takes a slot of its own.
        String stacks = "inventory: [0: 99 cobblestone, 1: 99 cobblestone, 2: 2 cobblestone, 3: 1 diamond_pickaxe, 4: 1 diamond_pickaxe]";
        assertHas(play("join Pia", "give Pia cobblestone 200", "give Pia diamond_pickaxe 2", "show Pia"), stacks);
        String out = play("place chest 7 64 -7", "open Pia 7 64 -7", "click Pia 0 cobblestone 100", "click Pia 1 snowball 40", "click Pia 2 netherite_sword 2");
        // A chest slot takes at most 99 cobblestone and all 40 snowballs, but only one sword.
        assertHas(out, "slot 0 took 99 of 100", "slot 1 took 40 of 40", "slot 2 took 1 of 2");
        // Leaving and rejoining reloads Pia from saved data, and the same string is expected.
        assertHas(play("close Pia", "leave Pia", "join Pia", "show Pia"), stacks);
    }
}

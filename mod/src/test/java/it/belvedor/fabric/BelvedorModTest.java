/*
 * Tests for BelvedorMod's commands, tick work and disconnect handling. Each test runs scripted
 * steps through Console.play, such as joining, clicking menu slots, ticking and player commands.
 * It then searches the returned text with assertHas, assertHasNot and line, or reads state
 * directly from BelvedorMod, the scoreboard and player objects. Each test joins players under its
 * own names, and counts that depend on the whole server, such as the online total, are read from
 * the server instead of being fixed.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.assertHasNot;
import static it.belvedor.fabric.Console.line;
import static it.belvedor.fabric.Console.play;
import static it.belvedor.fabric.Console.player;
import static it.belvedor.fabric.Console.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

import org.junit.jupiter.api.Test;

/** BelvedorMod's commands, its tick and disconnect handlers, and the guide book. */
class BelvedorModTest {

    @Test
    void sparisciTogglesVanishForTheSenderOrTheNamedPlayers() {
        // Ann first puts a netherite helmet on herself through her own inventory view (slot 45),
        // so the hidden-equipment check has something to hide. Bea is not an operator and the
        // console is not a player, so both fail before Ann vanishes.
        String out = play("join Ann op", "join Bea", "Ann: /spiainventario Ann", "click Ann 45 netherite_helmet 1", "close Ann",
                "Bea: /sparisci", "/sparisci", "Ann: /sparisci", "tick 20", "kill Bea Ann", "show Ann", "show Bea");
        int ann = player("Ann").getId();
        // The last string proves that Bea's view of Ann shows no equipment even though Ann wears
        // the helmet.
        assertHas(out, "Bea <- Unknown command", "[console] A player is required to run this command here", "Ann <- §7sparisci commutato per 1", "Bea could not kill Ann",
                "effects: [invisibility 1 (infinite, no particles)]", "flags: [invulnerable]", "team: Ann (collision NEVER, name tag NEVER)",
                "sees #" + ann + " wearing nothing");
        assertTrue(BelvedorMod.isSparito(player("Ann").getUUID()));
        // Naming Ann toggles her back: invisibility is gone, team rules return to ALWAYS and Bea
        // sees the helmet again.
        out = play("Ann: /sparisci Ann", "show Ann", "show Bea");
        assertHas(out, "effects: []", "team: Ann (collision ALWAYS, name tag ALWAYS)", "sees #" + ann + " wearing [HEAD 1 netherite_helmet]");
        assertFalse(player("Ann").isInvulnerable());
        // Read from the server because the list also holds players joined earlier. /sparisci @a
        // then toggles every one of them.
        int online = server().getPlayerList().getPlayers().size();
        assertHas(play("/sparisci @a"), "[console] §7sparisci commutato per " + online);
        assertEquals(online, BelvedorMod.contaSpariti());
        // A second toggle over everyone brings the vanished count from the online total back to 0.
        play("/sparisci @a");
        assertEquals(0, BelvedorMod.contaSpariti());
    }

    @Test
    void sparismessaggioAddsTheFakeLeaveAndJoinLines() {
        // With the fake-message option on, Dot sees Cal leave when he vanishes and join when he
        // reappears.
        String out = play("join Cal op", "join Dot", "Cal: /sparismessaggio", "Cal: /sparisci", "Cal: /sparisci");
        assertHas(out, "Cal <- §eFinto messaggio di uscita con /sparisci: ON", "Dot <- §eCal left the game", "Dot <- §eCal joined the game");
        // Running /sparismessaggio again turns the option OFF, and the same vanish cycle no longer
        // sends a leave line.
        out = play("Cal: /sparismessaggio", "Cal: /sparisci", "Cal: /sparisci");
        assertHas(out, "§eFinto messaggio di uscita con /sparisci: OFF");
        assertHasNot(out, "Cal left the game");
    }

    @Test
    void listLeavesOutVanishedPlayers() {
        String out = play("join Eve", "join Fox op", "Fox: /sparisci", "Eve: /list");
        // Taken while Fox is still vanished, which is the state in which Eve ran /list.
        int shown = server().getPlayerList().getPlayers().size() - BelvedorMod.contaSpariti();
        play("Fox: /sparisci");
        assertHas(line(out, "Eve <- Ci sono"), "Ci sono " + shown + " su 20 giocatori online: ", "Eve");
        assertHasNot(line(out, "Eve <- Ci sono"), "Fox");
    }

    @Test
    void spiainventarioEditsTheTargetsInventoryArmourAndOffhandLive() {
        play("join Gia op", "join Hub", "give Hub cobblestone 5", "Gia: /spiainventario Hub");
        // Slots 45, 48 and 49 edit Hub's head, feet and offhand. Slots 36 and 50 take nothing. An
        // empty click on slot 0 takes Hub's 5 cobblestone, leaving the inventory empty.
        String out = play("click Gia 45 netherite_helmet 1", "click Gia 48 netherite_boots 1", "click Gia 49 elytra 1",
                "click Gia 36 dirt 1", "click Gia 50 dirt 1", "click Gia 0", "show Hub", "Gia: /spiainventario Nobody");
        assertHas(out, "slot 36 took 0 of 1", "slot 50 took 0 of 1", "Gia took 5 cobblestone from slot 0", "inventory: []",
                "head: 1 netherite_helmet", "feet: 1 netherite_boots", "offhand: 1 elytra", "Gia <- No player was found");
        // Once Hub has left and one tick has passed, Gia's view is closed, so the next click
        // fails.
        assertHas(play("Gia: /spiainventario Hub", "give Hub cobblestone 3", "leave Hub", "tick 1", "click Gia 0"), "error: Gia has no menu open");
    }

    @Test
    void spiaofflineEditsTheSaveOfAnAbsentPlayer() {
        play("join Ivy op", "join Jax", "give Jax cobblestone 7");
        // For an online target, /spiaoffline opens the live inventory instead of the save.
        assertHas(play("Ivy: /spiaoffline Jax", "show Ivy"), "Ivy <- §bJax e' online, apro l'inventario dal vivo", "menu: \"Inventario di Jax\"");
        // Clicking slot 0 takes the saved 7 cobblestone, and slot 3 receives 2 dirt. Slot 40
        // accepts nothing.
        String out = play("leave Jax", "Ivy: /spiaoffline Jax", "show Ivy", "click Ivy 0", "click Ivy 3 dirt 2", "click Ivy 40 dirt 1");
        assertHas(out, "Ivy <- §bInventario salvato di Jax (le modifiche si scrivono quando chiudi)", "menu: \"Offline: Jax\" generic_9x6 [0: 7 cobblestone]",
                "slot 40 took 0 of 1");
        // The edit is written when the menu closes, so Jax rejoins with only the 2 dirt in slot 3.
        out = play("close Ivy", "join Jax", "show Jax", "Ivy: /spiaoffline Nobody");
        assertHas(out, "inventory: [3: 2 dirt]", "Ivy <- §cNessun salvataggio trovato per Nobody");
    }

    @Test
    void filtrohopperMarksTheHoppersWithinTheRadius() {
        // A radius of 5 marks the hoppers at (2,64,2) and (-3,66,4) but not the one at (9,64,0). A
        // radius of 0 is rejected by the argument's minimum of 1.
        String out = play("join Kit op", "place hopper 2 64 2", "place hopper -3 66 4", "place hopper 9 64 0", "Kit: /filtrohopper 5", "Kit: /filtrohopper 0");
        assertHas(out, "Kit <- §bSegnati 2 hopper come filtro.", "Kit <- Integer must not be less than 1, found 0");
        assertTrue(BelvedorMod.FILTRI.contains(GlobalPos.of(Level.OVERWORLD, new BlockPos(-3, 66, 4))));
        assertFalse(BelvedorMod.FILTRI.contains(GlobalPos.of(Level.OVERWORLD, new BlockPos(9, 64, 0))));
    }

    @Test
    void infomondrithmodGivesTheGuideBookInItsLanguage() {
        // With no argument the book has the INDICE page, and with english it has INDEX. The two
        // books fill slots 0 and 1.
        String out = play("join Lia", "Lia: /infomondrithmod", "Lia: /infomondrithmod english", "show Lia");
        assertHas(out, "0: 1 written_book {minecraft:written_book_content=\"BelvedorMod\" by Belvedor, 20 pages, page 2: INDICE}",
                "1: 1 written_book {minecraft:written_book_content=\"BelvedorMod\" by Belvedor, 20 pages, page 2: INDEX}");
        // Two books plus 34 pickaxes fill all 36 slots, so the Italian book is found as an item
        // entity in the world.
        assertHas(play("give Lia diamond_pickaxe 34", "Lia: /infomondrithmod italiano", "world"), "item #", "written_book");
    }

    @Test
    void teamondrithSplitsHidersAndSeekersAndEndsTheGame() {
        // Hiders get a waypoint transmit range of 0 and seekers 6.0E7.
        String out = play("join Max op", "join Ned", "Max: /teamondrith nasconditore Ned", "Max: /teamondrith cercatore Max", "show Ned", "show Max");
        assertHas(out, "team: nasconditori (collision ALWAYS, name tag HIDE_FOR_OTHER_TEAMS)", "{minecraft:waypoint_transmit_range=0.0}",
                "team: cercatori (collision ALWAYS, name tag HIDE_FOR_OTHER_TEAMS)", "{minecraft:waypoint_transmit_range=6.0E7}");
        // Ned, who is not an operator, cannot end the game. Max's call removes both players from
        // their teams and puts Ned's range back to 6.0E7.
        out = play("Ned: /teamondrith fine", "Max: /teamondrith fine", "show Ned");
        assertHas(out, "Ned <- Unknown command", "Max <- §bNascondino finito, 2 giocatori tolti dalle squadre", "team: null",
                "{minecraft:waypoint_transmit_range=6.0E7}");
    }

    @Test
    void everyTickRepairsAndSmeltsNearPlayersAndKeepsTheVanishedClean() {
        // Oli's pickaxe is worn by breaking stone, and several raw items are dropped near him.
        // After one tick the pickaxe is back to damage 0 and the food is cooked. The 18 nuggets,
        // two lots of 9, yield 2 gold ingots while 5 nuggets remain.
        play("join Oli", "give Oli diamond_pickaxe", "break Oli stone", "drop Oli raw_iron 3", "drop Oli potato 2", "drop Oli kelp 1",
                "drop Oli gold_nugget 5", "drop Oli gold_nugget 18");
        // Far drops raw gold between two /grappling moves, and after the tick those 4 raw_gold are
        // still raw.
        play("join Far op", "Far: /grappling", "drop Far raw_gold 4", "Far: /grappling");
        // Pam is vanished, sprinting, near a spawned zombie, and has arrows and fire set on her.
        // After the tick all of these are cleared and no mob targets her.
        play("join Pam op", "Pam: /sparisci", "sprint Pam", "spawn Pam zombie");
        player("Pam").setArrowCount(3);
        player("Pam").setRemainingFireTicks(100);
        String out = play("tick 1", "show Oli", "world");
        assertHas(out, "0: 1 diamond_pickaxe {minecraft:damage=0}", "3 iron_ingot", "2 baked_potato", "1 dried_kelp", "4 raw_gold",
                "5 gold_nugget", " 2 gold_ingot");
        assertHasNot(out, "targeting Pam");
        ServerPlayer pam = player("Pam");
        assertEquals(0, pam.getArrowCount() + pam.getRemainingFireTicks());
        assertFalse(pam.isSprinting());
    }

    @Test
    void aVanishedPlayerWhoLeavesIsVisibleAgain() {
        play("join Rex op", "Rex: /sparisci");
        ServerPlayer rex = player("Rex");
        // The player object is kept from before leaving so that its state can be checked
        // afterwards.
        play("leave Rex");
        assertFalse(BelvedorMod.isSparito(rex.getUUID()));
        assertFalse(rex.isInvulnerable());
        PlayerTeam team = server().getScoreboard().getPlayerTeam("Rex");
        assertEquals(Team.CollisionRule.ALWAYS, team.getCollisionRule());
        assertEquals(Team.Visibility.ALWAYS, team.getNameTagVisibility());
    }
}

/*
 * Drives each command registered by ModCommands with console lines. Each test checks two things:
 * the chat lines players receive, printed as "Name <- text", and the per-player flags read back
 * from ModState. A line without a "Name: " prefix runs as the console, whose replies print after
 * "[console]". Targets are either one player name or @a. Players are shared across the class's
 * tests, so each test joins its own.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.assertHasNot;
import static it.belvedor.fabric.Console.play;
import static it.belvedor.fabric.Console.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.belvedor.fabric.managers.ModState;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** ModCommands, registered by BelvedorFabric. */
class ModCommandsTest {

    /**
     * Looks up an online player by name, so it is only used while that player is connected.
     */
    private static UUID uuid(String name) { return player(name).getUUID(); }

    @Test
    void autosmeltTogglesPerPlayerAndForAll() {
        // Ann is op and Ben is not; Ann switches autosmelt on for Ben.
        String out = play("join Ann op", "join Ben", "Ann: /autosmelt Ben");
        assertHas(out, "Ben <- §a[AutoSmelt] Attivato da §6Ann", "Ann <- §a[AutoSmelt] §fAttivato per §6Ben");
        assertTrue(ModState.hasAutoSmelt(uuid("Ben")));
        // @a flips each player's flag: Ann goes from off to on and Ben from on to off. It does not
        // set one value for everyone.
        assertHas(play("Ann: /autosmelt @a"), "Ann <- §a[AutoSmelt] Attivato da §6Ann", "Ben <- §c[AutoSmelt] Disattivato da §6Ann",
                "Ann <- §a[AutoSmelt] §fApplicato a tutti.");
        assertTrue(ModState.hasAutoSmelt(uuid("Ann")));
        assertFalse(ModState.hasAutoSmelt(uuid("Ben")));
    }

    @Test
    void commandsRefuseUnknownNamesAndNonOps() {
        String out = play("join Cid", "/autosmelt Nobody", "/indistruttibile Nobody", "Cid: /autosmelt Cid");
        // Both console commands naming an offline player get the same not-found reply, so it is
        // counted rather than just looked for.
        assertEquals(2, Console.lines(out, "[console] §cGiocatore non trovato."));
        // Cid is not op, so his /autosmelt reaches no command he may use. The dispatcher answers
        // "Unknown command" and his flag stays off.
        assertHas(out, "Cid <- Unknown command");
        assertFalse(ModState.hasAutoSmelt(uuid("Cid")));
    }

    @Test
    void piglinLevelIsStoredWithinItsRange() {
        String out = play("join Dan", "/piglincorrotti 50 Dan", "/piglincorrotti 150 Dan");
        // 150 is refused by the argument's 0..100 range before the command runs, so the stored
        // level stays at the earlier 50.
        assertHas(out, "Dan <- §6[Piglin Corrotti] §fLivello impostato a §650", "[console] §6[Piglin Corrotti] §fLivello §650§f applicato.",
                "[console] Integer must not be more than 100, found 150");
        assertEquals(50, ModState.getPiglinLevel(uuid("Dan")));
        // @a sets the level for every online player, including Dan.
        play("/piglincorrotti 30 @a");
        assertEquals(30, ModState.getPiglinLevel(uuid("Dan")));
    }

    @Test
    void invisibleCommandsHideOnlyThatPlayersCommandMessages() {
        // Only Eve has invisible commands on: her /say reaches nobody, while Fay's and the
        // console's still arrive.
        String out = play("join Eve op", "join Fay op", "/comandiinvisibili Eve", "Eve: /say secret", "Fay: /say open", "/say console");
        assertHas(out, "Eve <- §b[Comandi Invisibili] Attivati", "Eve <- [Fay] open", "Fay <- [Server] console");
        assertHasNot(out, "[Eve] secret");
        // Running the command again for Eve turns hers off, and her next /say shows.
        assertHas(play("/comandiinvisibili Eve", "Eve: /say back"), "Fay <- [Eve] back");
        // Fay's flag was off, so after @a her /say is hidden.
        assertHasNot(play("/comandiinvisibili @a", "Fay: /say hidden"), "[Fay] hidden");
    }

    @Test
    void indistruttibileAddsAndRemovesUnbreakable() {
        // Gus edits Hal's inventory through /spiainventario. Slots 45 and 49 of that editor end up
        // as Hal's head and offhand, going by the expected lines.
        play("join Gus op", "join Hal", "give Hal diamond_pickaxe", "give Hal cobblestone 5",
                "Gus: /spiainventario Hal", "click Gus 45 netherite_helmet 1", "click Gus 49 elytra 1", "close Gus");
        String on = play("/indistruttibile Hal", "show Hal");
        // Tools and armour get the unbreakable component, but the cobblestone line ends with no
        // component.
        assertHas(on, "Hal <- §d[Indistruttibile] Attivato", "0: 1 diamond_pickaxe {minecraft:unbreakable=INSTANCE}",
                "1: 5 cobblestone]", "head: 1 netherite_helmet {minecraft:unbreakable=INSTANCE}", "offhand: 1 elytra {minecraft:unbreakable=INSTANCE}");
        // A second run for Hal removes every unbreakable component.
        assertHasNot(play("/indistruttibile Hal", "show Hal"), "unbreakable");
        assertHas(play("/indistruttibile @a", "show Hal"), "0: 1 diamond_pickaxe {minecraft:unbreakable=INSTANCE}");
    }

    @Test
    void spariscidalgiocoVanishesAndRestores() {
        String out = play("join Ivy op", "join Jon", "Ivy: /spariscidalgioco", "show Ivy");
        // Vanishing sends the others a leave message, puts Ivy in spectator, drops her from Jon's
        // tab list and sets her invisible-command flag.
        assertHas(out, "Jon <- §eIvy left the game", "Ivy <- §8[Vanish] §fSei invisibile.", "SPECTATOR");
        assertHasNot(Console.line(play("show Jon"), "tab list"), "Ivy");
        assertTrue(ModState.hasInvisCmd(uuid("Ivy")));
        out = play("Ivy: /spariscidalgioco", "show Ivy");
        // The second run reverses each of these steps.
        assertHas(out, "Jon <- §eIvy joined the game", "SURVIVAL");
        assertHas(Console.line(play("show Jon"), "tab list"), "Ivy");
        assertFalse(ModState.hasInvisCmd(uuid("Ivy")));
        // From the console there is no player to vanish, so it is refused.
        assertHas(play("/spariscidalgioco"), "[console] §cSolo in-game.");
    }

    @Test
    void spiainventarioReachesBelvedorModsEditor() {
        String out = play("join Kim op", "join Lou", "Kim: /spiainventario Lou", "show Kim");
        // The editor is a 9x6 menu titled with the target's name.
        assertHas(out, "Kim <- §bApro l'inventario di Lou", "menu: \"Inventario di Lou\" generic_9x6");
    }
}

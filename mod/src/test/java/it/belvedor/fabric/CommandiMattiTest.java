/*
 * Tests for the CommandiMatti operator commands, driven through Console.play scripts and checked
 * on the returned text. Counts use lines to find how many output lines contain all the given
 * pieces. Self commands fail from the console, target commands fail on unknown names, and
 * non-operators get Unknown command. Each test joins its own players and measures world-wide
 * counts, such as lightning bolts, against a baseline taken first.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.line;
import static it.belvedor.fabric.Console.lines;
import static it.belvedor.fabric.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** CommandiMatti's 32 commands, registered from ModCommands.register, for operators. */
class CommandiMattiTest {

    @Test
    void selfCommandsNeedAPlayerAndTargetCommandsAnOnlineName() {
        // Three self commands from the console and three target commands on an unknown name give
        // three messages of each kind.
        String out = play("join Ann op", "/godmode", "/repair", "/warpgo home", "Ann: /sniper Nobody", "Ann: /slay Nobody", "Ann: /launch Nobody");
        assertEquals(3, lines(out, "[console] §cSolo in-game."));
        assertEquals(3, lines(out, "Ann <- §cGiocatore non trovato."));
        // Nia is not an operator, so both commands are unknown and Ann keeps full health.
        out = play("join Nia", "Nia: /godmode", "Nia: /slay Ann", "show Ann");
        assertEquals(2, lines(out, "Nia <- Unknown command"));
        assertHas(out, "Ann: health 20.0");
    }

    @Test
    void effectCommandsGiveTheirEffects() {
        // Ben is hurt by Bo's /sniper first, and /godmode then restores health 20 and food 20.
        String out = play("join Ben op", "join Bo op", "Bo: /sniper Ben", "Ben: /godmode", "show Ben");
        assertHas(out, "Ben <- §6✦ §fSEI UN DIO §6✦ §7(5 minuti)", "Ben: health 20.0, food 20");
        // Splitting the effects line on the marker and subtracting 1 counts its occurrences: 9
        // effects at 6000 ticks with no particles.
        assertEquals(9, line(out, "effects").split("6000 ticks, no particles").length - 1);
        assertHas(play("join Cal op", "Cal: /turbo", "Cal: /superpunch", "show Cal"),
                "speed 5 (1200 ticks), jump_boost 5 (1200 ticks), haste 5 (1200 ticks), strength 10 (200 ticks)");
        assertHas(play("join Dee op", "Dee: /immortal", "show Dee"), "flags: [invulnerable]",
                "resistance 5 (12000 ticks, no particles), regeneration 10 (12000 ticks, no particles)");
        assertHas(play("join Eli op", "Eli: /cloudwalk", "Eli: /disco", "show Eli"),
                "slow_falling 1 (6000 ticks), speed 2 (6000 ticks), glowing 1 (600 ticks), jump_boost 3 (600 ticks)");
        assertHas(play("join Gil op", "Gil: /feast", "show Gil"), "food 20 (saturation 20.0)", "saturation 10 (6000 ticks, no particles)");
    }

    @Test
    void attackCommandsFillTheWorld() {
        // Each command's projectiles and explosions are spawned into the world, and /launch then
        // throws Hal upward.
        play("join Hal op", "Hal: /multishot", "Hal: /shotgun", "Hal: /fireball", "Hal: /nuke", "Hal: /airstrike", "Hal: /meteor");
        String out = play("Hal: /launch", "world", "show Hal");
        // 30 arrows owned by Hal with damage 8, next to 12 snowballs, 20 TNT at height 95.53 and
        // 15 at 105.53 with fuse 80.
        assertEquals(30, lines(out, "arrow #", "owner Hal damage 8.0"));
        assertEquals(12, lines(out, "snowball #"));
        assertHas(out, "sound minecraft:entity.generic.explode", "fireball #", "at (0.50, 65.53, 2.50) motion (0.00, 0.00, 1.00)",
                "at (0.50, 105.53, 25.50) motion (0.00, -1.00, 0.00)", "motion: (0.00, 5.00, 0.00), fall distance -200.0");
        assertEquals(5, lines(out, "explosion radius 8", "NONE"));
        assertEquals(20, lines(out, "tnt #", "95.53", "lit by Hal"));
        assertEquals(15, lines(out, "tnt #", "105.53", "fuse 80 lit by Hal"));
    }

    @Test
    void infernoSetsFireAroundThePlayer() {
        String out = play("join Ida op", "spawn Ida cow", "Ida: /inferno", "world", "show Ida");
        // Fire appears only at height 64, never at 63 or 65, and the cow is set burning for 200
        // ticks.
        assertTrue(lines(out, "block fire at", " 64 ") > 0, out);
        assertEquals(0, lines(out, "block fire at", " 63 ") + lines(out, "block fire at", " 65 "));
        assertEquals(1, lines(out, "cow #", "on fire 200"));
        assertHas(out, "Ida <- §c🔥 §fL'INFERNO È QUI!", "flags: []");
    }

    @Test
    void summonsAndTheBlackHoleActAheadOfThePlayer() {
        // Ivo moves three times before summoning. The black hole then pulls 13 entities: 8 wolves,
        // 4 golems and the cow.
        play("join Ivo op", "Ivo: /grappling", "Ivo: /grappling", "Ivo: /grappling", "spawn Ivo cow", "Ivo: /army", "Ivo: /kingdom");
        String out = play("Ivo: /blackhole", "world");
        assertHas(out, "Ivo <- §5⚫ §fBUCO NERO ATTIVO! (13 entità attratte)", "\"§6Soldato 1\"", "\"§6Soldato 8\"");
        assertEquals(8, lines(out, "wolf #", "Soldato", "health 40.0 tamed by Ivo"));
        assertEquals(4, lines(out, "iron_golem #", "\"§7Guardia Reale\"", "player-made"));
    }

    @Test
    void itemCommandsGiveNamedUnbreakableItemsAndRepair() {
        String out = play("join Jay op", "Jay: /godarmor", "Jay: /godsword", "Jay: /elytraset", "Jay: /headhunter Zed", "show Jay");
        assertHas(out, "netherite_helmet {minecraft:unbreakable=INSTANCE, minecraft:custom_name=§6Elmo Divino}",
                "netherite_boots {minecraft:unbreakable=INSTANCE, minecraft:custom_name=§6Stivali Divini}",
                "netherite_sword {minecraft:unbreakable=INSTANCE, minecraft:custom_name=§c⚔ Spada Divina}",
                "elytra {minecraft:unbreakable=INSTANCE, minecraft:custom_name=§dAli Eterne}", "99 firework_rocket", "29 firework_rocket",
                "player_head {minecraft:custom_name=§eTesta di Zed, minecraft:profile=profile of Zed}");
        // Breaking stone costs the pickaxe 1 durability, and /repair brings its damage back to 0.
        assertHas(play("join Kay op", "give Kay diamond_pickaxe", "break Kay stone", "show Kay"), "diamond_pickaxe {minecraft:damage=1}");
        assertHas(play("Kay: /repair", "show Kay"), "Kay <- §a🔧 §fOggetto riparato!", "diamond_pickaxe {minecraft:damage=0}");
        // An empty hand or cobblestone is not a tool, so /repair refuses.
        assertHas(play("join Lee op", "Lee: /repair", "give Lee cobblestone", "Lee: /repair"), "Lee <- §cTieni un utensile in mano.");
    }

    @Test
    void travelCommandsMoveAlongTheLookAndToSavedWarps() {
        // One /grappling moves Mo from spawn to z 50.50, where the warp is saved. After a second
        // move, /warpgo home returns him there.
        assertHas(play("join Mo op", "Mo: /grappling", "Mo: /warpset home", "show Mo"), "at (0.50, 65.53, 50.50)");
        String out = play("Mo: /grappling", "Mo: /warpgo home", "Mo: /warpgo nowhere", "show Mo");
        assertHas(out, "Mo <- §a📍 §fTeletrasportato a 'home'.", "Mo <- §cWarp non trovato.", "at (0.50, 65.53, 50.50)");
    }

    @Test
    void targetCommandsActOnTheNamedPlayer() {
        // Bolts already in the world are counted first, so /strikeplayer adds 5 and /slay adds 1
        // more.
        int bolts = (int) lines(play("join Ned op", "join Oz", "world"), "lightning_bolt");
        String out = play("Ned: /sniper Oz", "Ned: /freeze Oz", "Ned: /abduct Oz", "Ned: /strikeplayer Oz", "Ned: /launch Oz", "show Ned", "show Oz", "world");
        assertHas(out, "Ned: health 20.0, food 20 (saturation 5.0), at (0.50, 64.00, -1.50)", "Oz: health 5.0",
                "slowness 251 (600 ticks), jump_boost -9 (600 ticks), weakness 5 (600 ticks), mining_fatigue 5 (600 ticks), levitation 10 (100 ticks)",
                "Ned <- §b❄ §fOz congelato.", "Oz <- §b❄ §fSEI STATO CONGELATO! (30s)", "Ned <- §e⚡ §fOz colpito da 5 fulmini!",
                "Oz <- §6🚀 §fSei stato lanciato!", "motion: (0.00, 5.00, 0.00), fall distance -200.0");
        assertEquals(bolts + 5, lines(out, "lightning_bolt"));
        // /swap puts Ned at Oz's position (0.50, 64.00, 0.50).
        assertHas(play("Ned: /swap Oz", "show Ned"), "at (0.50, 64.00, 0.50)");
        out = play("Ned: /slay Oz", "show Oz", "world");
        assertHas(out, "Ned <- Oz was killed", "Ned <- §4☠ §fOz è stato eliminato.", "Oz: health 0.0");
        assertEquals(bolts + 6, lines(out, "lightning_bolt"));
    }
}

/*
 * Plays lines that reach commands from both entry points and a stack-size mixin. It also checks
 * that bad console lines each print an error while later lines still run.
 */
package it.belvedor.fabric;

import static it.belvedor.fabric.Console.assertHas;
import static it.belvedor.fabric.Console.play;

import org.junit.jupiter.api.Test;

/** The mod starts as its host starts it: both entry points' commands answer and the mixins apply. */
class StartTest {

    @Test
    void entryPointsAnswerAndMixinsApply() {
        // The book from /infomondrithmod takes slot 0, so the 200 cobblestone fill slots 1 to 3 as
        // 99 + 99 + 2.
        String out = play("join Steve op", "Steve: /infomondrithmod english", "give Steve cobblestone 200", "show Steve");
        assertHas(out, "written_book {minecraft:written_book_content=\"BelvedorMod\" by Belvedor, 20 pages, page 2: INDEX}",
                "1: 99 cobblestone, 2: 99 cobblestone, 3: 2 cobblestone]");
        assertHas(play("/autosmelt Steve"), "[console] §a[AutoSmelt] §fAttivato per §6Steve");
    }

    @Test
    void badLinesGetAnErrorAndTheConsoleGoesOn() {
        String out = play("fly Steve", "give Nobody cobblestone", "join Zoe", "give Zoe nothing", "ping");
        // The final "/20 players" shows that ping still answers after three errors.
        assertHas(out, "error: unknown line 'fly'", "error: no player Nobody online", "error: unknown item nothing", "/20 players");
    }
}

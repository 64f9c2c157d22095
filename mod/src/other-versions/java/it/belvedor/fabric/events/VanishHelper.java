/*
 * Applies or reverses vanish on a single online player. applyVanish adds a field_5905 effect,
 * turns on both flight abilities and sends every other online player the same two hiding packets
 * the join handler uses. removeVanish drops the effect, resets flight unless field_7477 is set,
 * re-sends the player's info and refreshes tracking. Neither method reads or writes ModState, so
 * callers must keep that set matched to these changes.
 */
package it.belvedor.fabric.events;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2703;
import net.minecraft.class_2716;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7828;

public class VanishHelper {

    public static void applyVanish(class_3222 target) {
        // effetto invisibilità permanente, senza particelle né icona
        target.method_6092(new class_1293(
                class_1294.field_5905, Integer.MAX_VALUE, 1, false, false, false
        ));
        // abilita il volo
        target.method_31549().field_7478 = true;
        target.method_31549().field_7479 = true;
        // method_7355 pushes the changed abilities to the client, which would otherwise not see
        // them.
        target.method_7355();
        // nasconde il giocatore agli altri
        class_3324 pm = target.method_5682().method_3760();
        // Covers only players online right now; later joiners are handled by the JOIN listener in
        // ModEvents.
        for (class_3222 other : pm.method_14571()) {
            if (other.equals(target)) continue;
            other.field_13987.method_14364(
                    new class_7828(List.of(target.method_5667()))
            );
            other.field_13987.method_14364(
                    new class_2716(new int[]{ target.method_5628() })
            );
        }
    }

    public static void removeVanish(class_3222 target) {
        target.method_6016(class_1294.field_5905);
        // Players with field_7477 keep their flight abilities after unvanishing.
        if (!target.method_31549().field_7477) {
            target.method_31549().field_7478 = false;
            target.method_31549().field_7479 = false;
        }
        target.method_7355();
        // riaggiunge agli altri
        class_3324 pm = target.method_5682().method_3760();
        for (class_3222 other : pm.method_14571()) {
            if (other.equals(target)) continue;
            other.field_13987.method_14364(
                    class_2703.method_43886(List.of(target))
            );
        }
        // riaggiorna il tracking
        target.method_51469().method_14178().method_14096(target);
        // Moves the player to its own current position and rotation, so it does not move.
        target.method_5808(
                target.method_23317(), target.method_23318(), target.method_23321(),
                target.method_36454(), target.method_36455()
        );
    }
}

/*
 * Hooks Fabric server events to the per-player flags kept in ModState. For players with auto-smelt
 * on, a block break or a kill spawns mapped item stacks. For vanished players, it hides them from
 * each joining player and re-applies vanish when they rejoin. Every 20 ticks it re-asserts their
 * flight and method_5684 flag and clears mob targets on them. Their chat is withheld and copied
 * only to players that pass method_14569. register() must run once, because each call adds another
 * full set of listeners.
 */
package it.belvedor.fabric.events;

import it.belvedor.fabric.managers.ModState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2716;
import net.minecraft.class_3222;
import net.minecraft.class_7828;
import net.minecraft.class_9304;

public class ModEvents {

    /**
     * Maps a broken block to the item spawned for it, and several blocks share one item. Blocks
     * missing from the map are left alone. The map is filled once by the static initializer and
     * only read after that.
     */
    private static final Map<class_2248, class_1792> ORE_SMELT = new HashMap<>();

    static {
        ORE_SMELT.put(class_2246.field_10212, class_1802.field_8620);
        ORE_SMELT.put(class_2246.field_29027, class_1802.field_8620);
        ORE_SMELT.put(class_2246.field_10571, class_1802.field_8695);
        ORE_SMELT.put(class_2246.field_29026, class_1802.field_8695);
        ORE_SMELT.put(class_2246.field_23077, class_1802.field_8695);
        ORE_SMELT.put(class_2246.field_27120, class_1802.field_27022);
        ORE_SMELT.put(class_2246.field_29221, class_1802.field_27022);
        ORE_SMELT.put(class_2246.field_10213, class_1802.field_8155);
        ORE_SMELT.put(class_2246.field_22109, class_1802.field_22021);
    }

    public static void register() {
        registerBlockBreak();
        registerEntityDeath();
        registerJoinQuit();
        registerVanishTick();
        registerChatFilter();
    }

    private static void registerBlockBreak() {
        // AFTER runs once the block is already gone. This handler only adds a stack at pos and
        // leaves the break's own drops as they are.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 sp)) return;
            // Players for whom method_7337 is true are skipped here, on kills, and in the tick
            // reset.
            if (player.method_7337()) return;
            if (!ModState.hasAutoSmelt(player.method_5667())) return;

            class_1792 result = ORE_SMELT.get(state.method_26204());
            if (result == null) return;

            class_1799 tool = player.method_6047();
            class_9304 enchants = tool.method_58657();
            boolean hasSilkTouch = false;
            int fortuneLevel = 0;

            // The loop stops at the first field_9099 entry. Because of the return below, any
            // fortune level read before that point is thrown away.
            for (var entry : enchants.method_57534()) {
                if (entry.method_40225(class_1893.field_9099)) { hasSilkTouch = true; break; }
                if (entry.method_40225(class_1893.field_9130)) fortuneLevel = enchants.method_57536(entry);
            }
            if (hasSilkTouch) return;

            // Only the mapped item and its count come from here; the tool's durability and other
            // enchantments play no part.
            int count = calcDropCount(state.method_26204(), fortuneLevel);
            class_2248.method_9577(world, pos, new class_1799(result, count));
        });
    }

    /**
     * Builds a new Random on each call. For field_27120 and field_29221 the base is 2 +
     * nextInt(4), giving 2..5, plus 0..fortune; with fortune 3 the result is 2..8. For field_10213
     * it is 1 plus 0..fortune, so fortune 2 gives 1..3. Every other block always gives 1, and a
     * fortune of zero or less adds nothing.
     */
    private static int calcDropCount(class_2248 block, int fortune) {
        Random rand = new Random();
        if (block == class_2246.field_27120 || block == class_2246.field_29221) {
            int base = 2 + rand.nextInt(4);
            return base + (fortune > 0 ? rand.nextInt(fortune + 1) : 0);
        }
        if (block == class_2246.field_10213) {
            return 1 + (fortune > 0 ? rand.nextInt(fortune + 1) : 0);
        }
        return 1;
    }

    private static void registerEntityDeath() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killedEntity) -> {
            if (!(entity instanceof class_3222 player)) return;
            if (player.method_7337()) return;
            if (!ModState.hasAutoSmelt(player.method_5667())) return;

            // The map is rebuilt on every kill. Two different keys map to field_8373.
            Map<class_1792, class_1792> animalSmelt = new HashMap<>();
            animalSmelt.put(class_1802.field_8046, class_1802.field_8176);
            animalSmelt.put(class_1802.field_8389, class_1802.field_8261);
            animalSmelt.put(class_1802.field_8726, class_1802.field_8544);
            animalSmelt.put(class_1802.field_8748, class_1802.field_8347);
            animalSmelt.put(class_1802.field_8504, class_1802.field_8752);
            animalSmelt.put(class_1802.field_8429, class_1802.field_8373);
            animalSmelt.put(class_1802.field_8209, class_1802.field_8509);
            animalSmelt.put(class_1802.field_8846, class_1802.field_8373);

            // Looks for item entities inside the killed entity's box, grown by 2.0 on each side.
            // Any matching stack in that box is converted, even one the kill did not drop.
            world.method_8390(class_1542.class,
                    killedEntity.method_5829().method_1014(2.0),
                    ie -> animalSmelt.containsKey(ie.method_6983().method_7909())
            ).forEach(ie -> {
                class_1792 cooked = animalSmelt.get(ie.method_6983().method_7909());
                if (cooked != null) {
                    int count = ie.method_6983().method_7947();
                    // The original entity is removed before its replacement is spawned at its
                    // block position, keeping the same count, so the stack is never doubled.
                    ie.method_31472();
                    class_2248.method_9577(world, ie.method_24515(), new class_1799(cooked, count));
                }
            });
        });
    }

    private static void registerJoinQuit() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var joined = handler.field_14140;
            // vanished players nasconde ai nuovi join
            for (var uuid : ModState.getVanished()) {
                var vanished = server.method_3760().method_14602(uuid);
                if (vanished != null && !vanished.equals(joined)) {
                    joined.field_13987.method_14364(
                            new class_7828(List.of(vanished.method_5667())));
                    joined.field_13987.method_14364(
                            new class_2716(new int[]{ vanished.method_5628() })
                    );
                }
            }
            // se era ancora vanished applica vanish al join
            if (ModState.isVanished(joined.method_5667())) {
                // Deferred with server.execute so it runs as a later server task. The join handler
                // never clears ModState, so a vanished player stays vanished across reconnects.
                server.execute(() -> VanishHelper.applyVanish(joined));
            }
        });
    }

    private static void registerVanishTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // method_3780 is the tick counter, so the body runs only on ticks 0, 20, 40 and so on.
            if (server.method_3780() % 20 != 0) return;

            for (var uuid : ModState.getVanished()) {
                var player = server.method_3760().method_14602(uuid);
                if (player == null) continue;
                // The abilities are changed and synced only when field_7478 is off, so a client is
                // not updated every second.
                if (!player.method_31549().field_7478) {
                    player.method_31549().field_7478 = true;
                    player.method_31549().field_7479 = true;
                    player.method_7355();
                }
                player.method_5684(true);
                // rimuovi target ai mob vicini
                var world = player.method_51469();
                // Searches mobs within 64 blocks of the player's box and clears the target of each
                // one that targets this player.
                world.method_8390(class_1308.class,
                        player.method_5829().method_1014(64.0),
                        mob -> mob.method_5968() != null && mob.method_5968().equals(player)
                ).forEach(mob -> mob.method_5980(null));
            }

            // reset invisibile per non-vanished
            for (var p : server.method_3760().method_14571()) {
                if (!ModState.isVanished(p.method_5667()) && p.method_5655()
                        && !p.method_7337() && !p.method_7325()) {
                    p.method_5684(false);
                }
            }
        });
    }

    private static void registerChatFilter() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            if (!ModState.isVanished(sender.method_5667())) return true;
            // invia una copia del messaggio agli operatori; il messaggio vero non parte
            sender.method_5682().method_3760().method_14571().stream()
                    .filter(p -> sender.method_5682().method_3760().method_14569(p.method_7334()))
                    .forEach(p -> p.method_64398(
                            class_2561.method_43470("<" + sender.method_5477().getString() + "> " + message.method_46291().getString())
                    ));
            // Returning false stops the normal broadcast. The sender sees nothing unless they pass
            // method_14569 themselves.
            return false;
        });
    }
}

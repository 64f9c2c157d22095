package it.belvedor.fabric.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import it.belvedor.fabric.events.UnbreakableHelper;
import it.belvedor.fabric.events.VanishHelper;
import it.belvedor.fabric.managers.ModState;

import net.minecraft.class_124;
import net.minecraft.class_1707;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

/**
 * Operator commands. Each root passes only the level-2 permission check. Handlers return 1 on
 * success and 0 when the target is missing or the source is not a player.
 */
public class ModCommands {

    /**
     * This signature matches the registration callback. All six roots are added every time it
     * runs.
     */
    public static void register(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 environment) {

        registerAutoSmelt(dispatcher);
        registerPiglinCorrotti(dispatcher);
        registerComandiInvisibili(dispatcher);
        registerIndistruttibile(dispatcher);
        registerSpiainventario(dispatcher);
        registerSparisci(dispatcher);
    }

    // ─── AutoSmelt ────────────────────────────────────────────────────────────
    private static void registerAutoSmelt(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("autosmelt")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("target", StringArgumentType.word())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    class_2168 source = ctx.getSource();
                    MinecraftServer server = source.method_9211();

                    // Only the exact text "@a" takes the all-players branch. Any other word is
                    // looked up as a single player name.
                    if (target.equals("@a")) {
                        for (class_3222 p : server.method_3760().method_14571()) {
                            // Each player is flipped from their own current state, so players who
                            // already had it on are switched off rather than all ending up on.
                            boolean on = ModState.toggleAutoSmelt(p.method_5667());
                            p.method_64398(class_2561.method_43470(
                                (on ? "§a" : "§c") + "[AutoSmelt] " + (on ? "Attivato" : "Disattivato") +
                                " da §6" + source.method_9214()));
                        }
                        source.method_9226(() -> class_2561.method_43470("§a[AutoSmelt] §fApplicato a tutti."), false);
                    } else {
                        class_3222 p = server.method_3760().method_14566(target);
                        // A name with no matching player ends with 0 before any state changes or
                        // messages are sent.
                        if (p == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleAutoSmelt(p.method_5667());
                        p.method_64398(class_2561.method_43470(
                            (on ? "§a" : "§c") + "[AutoSmelt] " + (on ? "Attivato" : "Disattivato") +
                            " da §6" + source.method_9214()));
                        // The confirmation lambda reuses the already-computed flag, so the text
                        // matches the state that was set.
                        source.method_9226(() -> class_2561.method_43470(
                            (on ? "§a[AutoSmelt] §fAttivato per §6" : "§c[AutoSmelt] §fDisattivato per §6") + 
                            p.method_5477().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Piglin Corrotti ─────────────────────────────────────────────────────
    private static void registerPiglinCorrotti(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("piglincorrotti")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("livello", IntegerArgumentType.integer(0, 100))
                .then(class_2170.method_9244("target", StringArgumentType.word())
                    .executes(ctx -> {
                        int level = IntegerArgumentType.getInteger(ctx, "livello");
                        String target = StringArgumentType.getString(ctx, "target");
                        class_2168 source = ctx.getSource();
                        MinecraftServer server = source.method_9211();

                        if (target.equals("@a")) {
                            for (class_3222 p : server.method_3760().method_14571()) {
                                // This sets the level rather than toggling it, so repeating the
                                // command with the same level changes nothing.
                                ModState.setPiglinLevel(p.method_5667(), level);
                                p.method_64398(class_2561.method_43470("§6[Piglin Corrotti] §fLivello impostato a §6" + level));
                            }
                        } else {
                            class_3222 p = server.method_3760().method_14566(target);
                            if (p == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato.")); return 0; }
                            ModState.setPiglinLevel(p.method_5667(), level);
                            p.method_64398(class_2561.method_43470("§6[Piglin Corrotti] §fLivello impostato a §6" + level));
                        }
                        // Unlike the toggle commands, one confirmation is sent for both the single
                        // and the all-players case.
                        source.method_9226(() -> class_2561.method_43470("§6[Piglin Corrotti] §fLivello §6" + level + "§f applicato."), false);
                        return 1;
                    }))));
    }

    // ─── Comandi Invisibili ───────────────────────────────────────────────────
    private static void registerComandiInvisibili(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("comandiinvisibili")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("target", StringArgumentType.word())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    class_2168 source = ctx.getSource();
                    MinecraftServer server = source.method_9211();

                    if (target.equals("@a")) {
                        for (class_3222 p : server.method_3760().method_14571()) {
                            boolean on = ModState.toggleInvisCmd(p.method_5667());
                            p.method_64398(class_2561.method_43470(
                                (on ? "§b" : "§c") + "[Comandi Invisibili] " + (on ? "Attivati" : "Disattivati")));
                        }
                    } else {
                        class_3222 p = server.method_3760().method_14566(target);
                        if (p == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleInvisCmd(p.method_5667());
                        p.method_64398(class_2561.method_43470(
                            (on ? "§b" : "§c") + "[Comandi Invisibili] " + (on ? "Attivati" : "Disattivati")));
                        source.method_9226(() -> class_2561.method_43470("§b[Comandi Invisibili] §f" + (on ? "Attivati" : "Disattivati") + " per §6" + p.method_5477().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Indistruttibile ──────────────────────────────────────────────────────
    private static void registerIndistruttibile(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("indistruttibile")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("target", StringArgumentType.word())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    class_2168 source = ctx.getSource();
                    MinecraftServer server = source.method_9211();

                    if (target.equals("@a")) {
                        for (class_3222 p : server.method_3760().method_14571()) {
                            // State is toggled first, then the helper matching the new state runs,
                            // so the stored flag and the applied effect stay in step.
                            boolean on = ModState.toggleUnbreakable(p.method_5667());
                            if (on) UnbreakableHelper.applyToPlayer(p);
                            else    UnbreakableHelper.removeFromPlayer(p);
                            p.method_64398(class_2561.method_43470(
                                (on ? "§d" : "§c") + "[Indistruttibile] " + (on ? "Attivato" : "Disattivato")));
                        }
                    } else {
                        class_3222 p = server.method_3760().method_14566(target);
                        if (p == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleUnbreakable(p.method_5667());
                        if (on) UnbreakableHelper.applyToPlayer(p);
                        else    UnbreakableHelper.removeFromPlayer(p);
                        p.method_64398(class_2561.method_43470(
                            (on ? "§d" : "§c") + "[Indistruttibile] " + (on ? "Attivato" : "Disattivato")));
                        source.method_9226(() -> class_2561.method_43470("§d[Indistruttibile] §f" + (on ? "Attivato" : "Disattivato") + " per §6" + p.method_5477().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Spia Inventario ──────────────────────────────────────────────────────
    private static void registerSpiainventario(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("spiainventario")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("target", StringArgumentType.word())
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3222 spy = source.method_44023();
                    // The caller must be a player because a screen is opened on them. Console or
                    // command-block sources are refused.
                    if (spy == null) { source.method_9213(class_2561.method_43470("§cSolo in-game.")); return 0; }

                    String targetName = StringArgumentType.getString(ctx, "target");
                    class_3222 target = source.method_9211().method_3760().method_14566(targetName);
                    if (target == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato o offline.")); return 0; }
                    // Spying on yourself is rejected before any screen opens.
                    if (target.equals(spy)) { source.method_9213(class_2561.method_43470("§cNon puoi spiare te stesso.")); return 0; }

                    // The factory runs when the screen opens and gets the sync id and the spy's
                    // inventory. The chest menu's contents come from the target's inventory, not
                    // the spy's.
                    spy.method_17355(new class_747(
                        (syncId, inv, player) -> {
                            // Mostra l'inventario del bersaglio in una schermata a cassa
                            class_1707 handler = class_1707.method_19247(syncId, inv, target.method_31548());
                            return handler;
                        },
                        class_2561.method_43470("§6[Spy] §e" + target.method_5477().getString())
                    ));
                    source.method_9226(() -> class_2561.method_43470("§6[Spia] §fStai spiando §6" + target.method_5477().getString()), false);
                    return 1;
                })));
    }

    // ─── Sparisci ─────────────────────────────────────────────────────────────
    private static void registerSparisci(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("spariscidalgioco")
            .requires(s -> s.method_9259(2))
            .executes(ctx -> execSparisci(ctx.getSource(), null))
            .then(class_2170.method_9244("target", StringArgumentType.word())
                .executes(ctx -> execSparisci(ctx.getSource(), StringArgumentType.getString(ctx, "target")))));
    }

    private static int execSparisci(class_2168 source, String targetName) {
        class_3222 target;
        if (targetName == null) {
            target = source.method_44023();
            if (target == null) { source.method_9213(class_2561.method_43470("§cSolo in-game.")); return 0; }
        } else {
            target = source.method_9211().method_3760().method_14566(targetName);
            if (target == null) { source.method_9213(class_2561.method_43470("§cGiocatore non trovato.")); return 0; }
        }

        // The vanish flag is flipped first, and everything below branches on its new value.
        boolean nowVanished = ModState.toggleVanish(target.method_5667());
        if (nowVanished) {
            // Vanishing forces invisible commands on. The check avoids toggling an already-on flag
            // back off.
            if (!ModState.hasInvisCmd(target.method_5667())) {
                ModState.toggleInvisCmd(target.method_5667());
            }
            VanishHelper.applyVanish(target);
            // A leave line is broadcast to every player, so the target appears to have left while
            // still connected.
            class_2561 msg = class_2561.method_43470(target.method_5477().getString() + " left the game")
                .method_27692(class_124.field_1054);
            source.method_9211().method_3760().method_43514(msg, false);
            target.method_64398(class_2561.method_43470("§8[Vanish] §fSei invisibile."));
        } else {
            // Reappearing forces invisible commands off, even if the player had turned them on
            // before vanishing.
            if (ModState.hasInvisCmd(target.method_5667())) {
                ModState.toggleInvisCmd(target.method_5667());
            }
            VanishHelper.removeVanish(target);
            // A matching join line is broadcast, so the reappearance looks like a fresh login.
            class_2561 msg = class_2561.method_43470(target.method_5477().getString() + " joined the game")
                .method_27692(class_124.field_1054);
            source.method_9211().method_3760().method_43514(msg, false);
            target.method_64398(class_2561.method_43470("§f[Vanish] §fSei tornato visibile."));
        }
        return 1;
    }
}

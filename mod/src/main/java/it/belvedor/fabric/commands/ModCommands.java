/*
 * Registers six operator-only chat commands, then those of CommandiMatti. Most of them look up an
 * online player by name, or loop over every online player when the target text is exactly "@a".
 * They then flip or set that player's per-UUID entry in ModState and send Italian feedback to the
 * player and the issuer. Where a toggle's returned flag is used, it picks the message colour and,
 * for the unbreakable and vanish commands, whether the matching helper applies or removes its
 * effect. Vanish also forces the invisible-commands flag to match and broadcasts leave or join
 * lines.
 */
package it.belvedor.fabric.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import it.belvedor.fabric.BelvedorMod;
import it.belvedor.fabric.events.UnbreakableHelper;
import it.belvedor.fabric.events.VanishHelper;
import it.belvedor.fabric.managers.ModState;

import net.minecraft.ChatFormatting;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.server.MinecraftServer;

public class ModCommands {

    /**
     * Handed to the command-registration callback, which supplies the dispatcher. The build
     * context and environment are not read, so the same commands are added whatever the
     * environment.
     */
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment) {

        registerAutoSmelt(dispatcher);
        registerPiglinCorrotti(dispatcher);
        registerComandiInvisibili(dispatcher);
        registerIndistruttibile(dispatcher);
        registerSpiainventario(dispatcher);
        registerSparisci(dispatcher);
        CommandiMatti.register(dispatcher);
    }

    // ─── AutoSmelt ────────────────────────────────────────────────────────────
    private static void registerAutoSmelt(CommandDispatcher<CommandSourceStack> d) {
        // /autosmelt <target> needs permission level 2. The greedy argument takes the rest of the
        // line, spaces included, so "/autosmelt @a" arrives as the literal text "@a" rather than a
        // parsed selector.
        d.register(Commands.literal("autosmelt")
            .requires(s -> s.hasPermission(2))
            .then(Commands.argument("target", StringArgumentType.greedyString())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    CommandSourceStack source = ctx.getSource();
                    MinecraftServer server = source.getServer();

                    // Only the exact text "@a" takes the all-players branch. Any other text is
                    // looked up as a single player name.
                    if (target.equals("@a")) {
                        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                            // The returned flag is used as the new state. True gives a green
                            // "Attivato" and false a red "Disattivato", followed by the issuer's
                            // text name.
                            boolean on = ModState.toggleAutoSmelt(p.getUUID());
                            p.sendSystemMessage(Component.literal(
                                (on ? "§a" : "§c") + "[AutoSmelt] " + (on ? "Attivato" : "Disattivato") +
                                " da §6" + source.getTextName()));
                        }
                        // Sent once after the loop, even when nobody is online. The false argument
                        // keeps the confirmation from being echoed to other operators.
                        source.sendSuccess(() -> Component.literal("§a[AutoSmelt] §fApplicato a tutti."), false);
                    } else {
                        ServerPlayer p = server.getPlayerList().getPlayerByName(target);
                        // An offline or misspelled name ends here with result 0, and no state is
                        // changed.
                        if (p == null) { source.sendFailure(Component.literal("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleAutoSmelt(p.getUUID());
                        p.sendSystemMessage(Component.literal(
                            (on ? "§a" : "§c") + "[AutoSmelt] " + (on ? "Attivato" : "Disattivato") +
                            " da §6" + source.getTextName()));
                        source.sendSuccess(() -> Component.literal(
                            (on ? "§a[AutoSmelt] §fAttivato per §6" : "§c[AutoSmelt] §fDisattivato per §6") + 
                            p.getName().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Piglin Corrotti ─────────────────────────────────────────────────────
    private static void registerPiglinCorrotti(CommandDispatcher<CommandSourceStack> d) {
        // /piglincorrotti <livello> <target>. The parser rejects levels outside 0 to 100 before
        // executes runs, so setPiglinLevel only ever receives that range. The level is passed
        // straight in rather than toggled.
        d.register(Commands.literal("piglincorrotti")
            .requires(s -> s.hasPermission(2))
            .then(Commands.argument("livello", IntegerArgumentType.integer(0, 100))
                .then(Commands.argument("target", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        int level = IntegerArgumentType.getInteger(ctx, "livello");
                        String target = StringArgumentType.getString(ctx, "target");
                        CommandSourceStack source = ctx.getSource();
                        MinecraftServer server = source.getServer();

                        if (target.equals("@a")) {
                            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                                ModState.setPiglinLevel(p.getUUID(), level);
                                p.sendSystemMessage(Component.literal("§6[Piglin Corrotti] §fLivello impostato a §6" + level));
                            }
                        } else {
                            ServerPlayer p = server.getPlayerList().getPlayerByName(target);
                            if (p == null) { source.sendFailure(Component.literal("§cGiocatore non trovato.")); return 0; }
                            ModState.setPiglinLevel(p.getUUID(), level);
                            p.sendSystemMessage(Component.literal("§6[Piglin Corrotti] §fLivello impostato a §6" + level));
                        }
                        // Reached from both branches, so the issuer gets the same confirmation for
                        // "@a" and for a single name.
                        source.sendSuccess(() -> Component.literal("§6[Piglin Corrotti] §fLivello §6" + level + "§f applicato."), false);
                        return 1;
                    }))));
    }

    // ─── Comandi Invisibili ───────────────────────────────────────────────────
    private static void registerComandiInvisibili(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("comandiinvisibili")
            .requires(s -> s.hasPermission(2))
            .then(Commands.argument("target", StringArgumentType.greedyString())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    CommandSourceStack source = ctx.getSource();
                    MinecraftServer server = source.getServer();

                    // With "@a" each player is told their new state, but the issuer gets no
                    // success message. Only the single-name branch reports back.
                    if (target.equals("@a")) {
                        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                            boolean on = ModState.toggleInvisCmd(p.getUUID());
                            p.sendSystemMessage(Component.literal(
                                (on ? "§b" : "§c") + "[Comandi Invisibili] " + (on ? "Attivati" : "Disattivati")));
                        }
                    } else {
                        ServerPlayer p = server.getPlayerList().getPlayerByName(target);
                        if (p == null) { source.sendFailure(Component.literal("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleInvisCmd(p.getUUID());
                        p.sendSystemMessage(Component.literal(
                            (on ? "§b" : "§c") + "[Comandi Invisibili] " + (on ? "Attivati" : "Disattivati")));
                        source.sendSuccess(() -> Component.literal("§b[Comandi Invisibili] §f" + (on ? "Attivati" : "Disattivati") + " per §6" + p.getName().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Indistruttibile ──────────────────────────────────────────────────────
    private static void registerIndistruttibile(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("indistruttibile")
            .requires(s -> s.hasPermission(2))
            .then(Commands.argument("target", StringArgumentType.greedyString())
                .executes(ctx -> {
                    String target = StringArgumentType.getString(ctx, "target");
                    CommandSourceStack source = ctx.getSource();
                    MinecraftServer server = source.getServer();

                    if (target.equals("@a")) {
                        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                            boolean on = ModState.toggleUnbreakable(p.getUUID());
                            // The helper is called right after the toggle, so the effect follows
                            // the flag: it is applied when the flag turned on and removed when it
                            // turned off.
                            if (on) UnbreakableHelper.applyToPlayer(p);
                            else    UnbreakableHelper.removeFromPlayer(p);
                            p.sendSystemMessage(Component.literal(
                                (on ? "§d" : "§c") + "[Indistruttibile] " + (on ? "Attivato" : "Disattivato")));
                        }
                    } else {
                        ServerPlayer p = server.getPlayerList().getPlayerByName(target);
                        if (p == null) { source.sendFailure(Component.literal("§cGiocatore non trovato.")); return 0; }
                        boolean on = ModState.toggleUnbreakable(p.getUUID());
                        if (on) UnbreakableHelper.applyToPlayer(p);
                        else    UnbreakableHelper.removeFromPlayer(p);
                        p.sendSystemMessage(Component.literal(
                            (on ? "§d" : "§c") + "[Indistruttibile] " + (on ? "Attivato" : "Disattivato")));
                        source.sendSuccess(() -> Component.literal("§d[Indistruttibile] §f" + (on ? "Attivato" : "Disattivato") + " per §6" + p.getName().getString()), false);
                    }
                    return 1;
                })));
    }

    // ─── Spia Inventario ──────────────────────────────────────────────────────
    private static void registerSpiainventario(CommandDispatcher<CommandSourceStack> d) {
        // /spiainventario <target>. word() accepts a single token and there is no "@a" form, so
        // exactly one named player is opened.
        d.register(Commands.literal("spiainventario")
            .requires(s -> s.hasPermission(2))
            .then(Commands.argument("target", StringArgumentType.word())
                .executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    ServerPlayer spy = source.getPlayer();
                    // The issuer must be a player to receive the screen. The console gets "Solo
                    // in-game" and result 0.
                    if (spy == null) { source.sendFailure(Component.literal("§cSolo in-game.")); return 0; }

                    String targetName = StringArgumentType.getString(ctx, "target");
                    ServerPlayer target = source.getServer().getPlayerList().getPlayerByName(targetName);
                    if (target == null) { source.sendFailure(Component.literal("§cGiocatore non trovato o offline.")); return 0; }
                    // Opening one's own inventory through the target wrapper is refused.
                    if (target.equals(spy)) { source.sendFailure(Component.literal("§cNon puoi spiare te stesso.")); return 0; }

                    // The factory runs when the screen opens and gets the sync id and the spy's
                    // inventory. The chest menu's contents come from the target's inventory, not
                    // the spy's, and it stays open at any distance until the target leaves.
                    spy.openMenu(new SimpleMenuProvider(
                        (syncId, inv, player) -> {
                            // Mostra l'inventario del bersaglio in una schermata a cassa
                            AbstractContainerMenu handler = new BelvedorMod.EditorMenu(syncId, inv, new BelvedorMod.InventarioBersaglio(target));
                            return handler;
                        },
                        Component.literal("§6[Spy] §e" + target.getName().getString())
                    ));
                    // Runs after openMenu returns, and reports to the issuer only.
                    source.sendSuccess(() -> Component.literal("§6[Spia] §fStai spiando §6" + target.getName().getString()), false);
                    return 1;
                })));
    }

    // ─── Sparisci ─────────────────────────────────────────────────────────────
    private static void registerSparisci(CommandDispatcher<CommandSourceStack> d) {
        // Two executes paths. The bare literal passes null so execSparisci acts on the issuer. The
        // argument form passes the typed name.
        d.register(Commands.literal("spariscidalgioco")
            .requires(s -> s.hasPermission(2))
            .executes(ctx -> execSparisci(ctx.getSource(), null))
            .then(Commands.argument("target", StringArgumentType.word())
                .executes(ctx -> execSparisci(ctx.getSource(), StringArgumentType.getString(ctx, "target")))));
    }

    /**
     * Returns 1 after toggling, or 0 when no player can be resolved. A null targetName means the
     * caller, which fails when the source is the console.
     */
    private static int execSparisci(CommandSourceStack source, String targetName) {
        ServerPlayer target;
        if (targetName == null) {
            target = source.getPlayer();
            if (target == null) { source.sendFailure(Component.literal("§cSolo in-game.")); return 0; }
        } else {
            target = source.getServer().getPlayerList().getPlayerByName(targetName);
            if (target == null) { source.sendFailure(Component.literal("§cGiocatore non trovato.")); return 0; }
        }

        // Example: a visible player whose invisible-commands flag is off runs it. toggleVanish
        // returns true, the flag is switched on, and everyone reads "<name> left the game".
        // Running it again returns false, switches the flag off and broadcasts "<name> joined the
        // game".
        boolean nowVanished = ModState.toggleVanish(target.getUUID());
        if (nowVanished) {
            // ModState only offers a toggle, so the current value is checked first to make sure
            // the flag ends up on whatever it was before.
            if (!ModState.hasInvisCmd(target.getUUID())) {
                ModState.toggleInvisCmd(target.getUUID());
            }
            VanishHelper.applyVanish(target);
            // Matches the wording and yellow colour of the usual leave notice, so other players
            // see an ordinary disconnect.
            Component msg = Component.literal(target.getName().getString() + " left the game")
                .withStyle(ChatFormatting.YELLOW);
            // The false argument sends it as a chat line rather than an action-bar overlay.
            source.getServer().getPlayerList().broadcastSystemMessage(msg, false);
            target.sendSystemMessage(Component.literal("§8[Vanish] §fSei invisibile."));
        } else {
            // Leaving vanish always clears invisible commands, even if they were enabled with
            // /comandiinvisibili before vanishing.
            if (ModState.hasInvisCmd(target.getUUID())) {
                ModState.toggleInvisCmd(target.getUUID());
            }
            VanishHelper.removeVanish(target);
            Component msg = Component.literal(target.getName().getString() + " joined the game")
                .withStyle(ChatFormatting.YELLOW);
            source.getServer().getPlayerList().broadcastSystemMessage(msg, false);
            target.sendSystemMessage(Component.literal("§f[Vanish] §fSei tornato visibile."));
        }
        return 1;
    }
}

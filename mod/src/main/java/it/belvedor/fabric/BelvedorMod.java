/*
 * Adds server-side admin features: a vanish toggle, live and saved-file inventory editors, hopper
 * filter marking, hide-and-seek teams, a /list that leaves out vanished players, and per-tick
 * upkeep that repairs every player's items and smelts dropped items near them. onInitialize
 * registers the commands through the Fabric command callback and hooks the server tick and
 * disconnect events. The vanish set and the filter set are static and held only in memory by this
 * class. The tick handlers, the disconnect handler and the static helpers read them. Each
 * inventory editor pairs a Container adapter with a 9x6 chest menu: InventarioBersaglio maps slots
 * onto a live player, while InventarioOffline loads a player data file and writes it back when its
 * menu closes.
 */
package it.belvedor.fabric;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;

/**
 * Fabric entry point for the Belvedor mod. It registers the commands and the tick and disconnect
 * handlers, and holds the static vanish state and the hopper filter positions.
 */
public class BelvedorMod implements ModInitializer {

    /** Giocatori in modalità "sparito". */
    private static final Set<UUID> SPARISCI = new HashSet<>();

    /**
     * True from the /sparisci call that adds the player until the next /sparisci or a disconnect
     * removes them.
     */
    public static boolean isSparito(UUID u) { return SPARISCI.contains(u); }

    /** Quanti giocatori sono in modalità sparito. */
    public static int contaSpariti() { return SPARISCI.size(); }

    /** Se a true, /sparisci manda anche un finto messaggio "left"/"joined the game" in GIALLO. */
    private static boolean MOSTRA_USCITA = false;

    // ===== Hopper filtro =====
    /** Posizioni degli hopper segnati come filtro. */
    public static final Set<GlobalPos> FILTRI = ConcurrentHashMap.newKeySet();

    /** Un hopper e' un filtro? */
    public static boolean isFiltroHopper(HopperBlockEntity h) {
        // The hopper is looked up by its dimension and block position. A hopper at a marked position
        // counts as a filter even if it was broken and placed again there.
        return FILTRI.contains(GlobalPos.of(h.getLevel().dimension(), h.getBlockPos()));
    }

    /** Serve il permesso belvedor.vedispariti (di default livello op 2). */
    public static boolean puoVedereSpariti(ServerPlayer osservatore) {
        // Goes through the fabric-permissions API, which uses the node when a permissions provider
        // answers and otherwise falls back to the player having op level 2 or higher.
        return Permissions.check(osservatore, "belvedor.vedispariti", 2);
    }

    /** Osservatore può vedere attore? (false = sparito ignorato) */
    public static boolean puoVedere(ServerPlayer attore, ServerPlayer osservatore) {
        // A null actor is treated as always visible, so callers need no null check of their own.
        if (attore == null) return true;
        if (!isSparito(attore.getUUID())) return true;   // non sparito: sempre vedibile
        if (attore == osservatore) return true;          // tu vedi te stesso
        return puoVedereSpariti(osservatore);            // altri spariti solo con il permesso
    }

    public static final int LIMITE_STACK = 99;

    @Override
    public void onInitialize() {
        // The dispatcher is only available through this callback, when the server builds its
        // command tree; the tick and disconnect events are hooked once, directly.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registra(dispatcher));
        registraEventi();
    }

    /**
     * Builds the Brigadier tree for every command. Each command requires its own belvedor.* node;
     * the admin commands fall back to op level 2, while /list and /infomondrithmod fall back to
     * level 0, so every player can use those two.
     */
    private void registra(CommandDispatcher<CommandSourceStack> d) {
        // Registers /sparisci under the permission belvedor.sparisci at level 2. With no argument
        // it targets the sender, and with a selector it targets every matched player.
        comandoGiocatori(d, "sparisci", this::sparisci);

        // /spiainventario needs a player sender, because getPlayerOrException fails for the
        // console; it opens the live editor on the chosen online player.
        d.register(Commands.literal("spiainventario")
                .requires(Permissions.require("belvedor.spiainventario", 2))
                .then(Commands.argument("giocatore", EntityArgument.player())
                        .executes(ctx -> {
                            ServerPlayer viewer = ctx.getSource().getPlayerOrException();
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "giocatore");
                            apriEditor(viewer, target);
                            // The text uses a section-sign colour code inside a literal, and false
                            // keeps the feedback from being broadcast to other operators.
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "§bApro l'inventario di " + target.getGameProfile().name()), false);
                            return 1;
                        })));

        // StringArgumentType.string() takes one word or a quoted string, so the name reaches
        // apriEditorOffline exactly as typed.
        d.register(Commands.literal("spiaoffline")
                .requires(Permissions.require("belvedor.spiaoffline", 2))
                .then(Commands.argument("nome", StringArgumentType.string())
                        .executes(ctx -> {
                            ServerPlayer viewer = ctx.getSource().getPlayerOrException();
                            String nome = StringArgumentType.getString(ctx, "nome");
                            apriEditorOffline(ctx.getSource(), viewer, nome);
                            return 1;
                        })));

        d.register(Commands.literal("sparismessaggio")
                .requires(Permissions.require("belvedor.sparismessaggio", 2))
                .executes(ctx -> {
                    // One static flag shared by all operators. A toggle changes every later
                    // /sparisci from anyone, and the flag starts as false again after a server
                    // restart.
                    MOSTRA_USCITA = !MOSTRA_USCITA;
                    // Copied into a final local so the feedback shows the state set by this run.
                    final boolean stato = MOSTRA_USCITA;
                    ctx.getSource().sendSuccess(() -> Component.literal(
                            "§eFinto messaggio di uscita con /sparisci: " + (stato ? "ON" : "OFF")), false);
                    return 1;
                }));

        // Counts only players who are not in SPARISCI, against the server's slot limit. For
        // example, with 3 players online, 1 of them vanished, and 20 slots, it prints 2 su 20
        // followed by the two names.
        d.register(Commands.literal("list")
                .requires(Permissions.require("belvedor.list", 0))
                .executes(ctx -> {
                    MinecraftServer server = ctx.getSource().getServer();
                    StringBuilder sb = new StringBuilder();
                    int n = 0;
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                        if (isSparito(p.getUUID())) continue;
                        // A separator is added only before the second and later names, so there is
                        // no trailing comma.
                        if (n > 0) sb.append(", ");
                        sb.append(p.getGameProfile().name());
                        n++;
                    }
                    final int conta = n;
                    final String elenco = sb.toString();
                    final int max = server.getPlayerList().getMaxPlayers();
                    ctx.getSource().sendSuccess(() -> Component.literal(
                            "Ci sono " + conta + " su " + max + " giocatori online: " + elenco), false);
                    return 1;
                }));

        // Scans a cube with a side of 2r+1 blocks around the player's block in a single command
        // run. The cap of 64 bounds the worst case at 129 x 129 x 129 = 2,146,689 block entity
        // lookups.
        d.register(Commands.literal("filtrohopper")
                .requires(Permissions.require("belvedor.filtrohopper", 2))
                .then(Commands.argument("raggio", IntegerArgumentType.integer(1, 64))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().getPlayerOrException();
                            int raggio = IntegerArgumentType.getInteger(ctx, "raggio");
                            ServerLevel level = p.level();
                            BlockPos centro = p.blockPosition();
                            int segnati = 0;
                            for (int x = -raggio; x <= raggio; x++)
                                for (int y = -raggio; y <= raggio; y++)
                                    for (int z = -raggio; z <= raggio; z++) {
                                        BlockPos pos = centro.offset(x, y, z);
                                        // Only positions that hold a hopper block entity are
                                        // added. segnati also counts hoppers that were already in
                                        // FILTRI, although the set itself keeps no duplicates.
                                        if (level.getBlockEntity(pos) instanceof HopperBlockEntity) {
                                            FILTRI.add(GlobalPos.of(level.dimension(), pos.immutable()));
                                            segnati++;
                                        }
                                    }
                            final int tot = segnati;
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "§bSegnati " + tot + " hopper come filtro. Metti 1 oggetto in ognuno per dirgli cosa filtrare."), false);
                            return 1;
                        })));

        // With no argument the book is given in Italian; the two literal children choose the
        // language explicitly. Each form needs a player sender.
        d.register(Commands.literal("infomondrithmod")
                .requires(Permissions.require("belvedor.infomondrithmod", 0))
                .executes(ctx -> {
                    LibroInfo.dai(ctx.getSource().getPlayerOrException(), "italiano");
                    return 1;
                })
                .then(Commands.literal("italiano")
                        .executes(ctx -> {
                            LibroInfo.dai(ctx.getSource().getPlayerOrException(), "italiano");
                            return 1;
                        }))
                .then(Commands.literal("english")
                        .executes(ctx -> {
                            LibroInfo.dai(ctx.getSource().getPlayerOrException(), "english");
                            return 1;
                        })));

        // ===== /teamondrith nascondino =====
        d.register(Commands.literal("teamondrith")
                .requires(Permissions.require("belvedor.teamondrith", 2))
                .then(Commands.literal("nasconditore")
                        .then(Commands.argument("giocatore", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer t = EntityArgument.getPlayer(ctx, "giocatore");
                                    mettiInSquadraNascondino(t, "nasconditori");
                                    raggioBarra(ctx.getSource(), t.getScoreboardName(), 0);          // sparito
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§b" + t.getScoreboardName() + " e' un NASCONDITORE"), false);
                                    return 1;
                                })))
                .then(Commands.literal("cercatore")
                        .then(Commands.argument("giocatore", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer t = EntityArgument.getPlayer(ctx, "giocatore");
                                    mettiInSquadraNascondino(t, "cercatori");
                                    raggioBarra(ctx.getSource(), t.getScoreboardName(), 60_000_000);  // molto visibile
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§b" + t.getScoreboardName() + " e' un CERCATORE"), false);
                                    return 1;
                                })))
                .then(Commands.literal("fine")
                        .executes(ctx -> {
                            // The count comes back from fineNascondino before the feedback lambda
                            // captures it.
                            int n = fineNascondino(ctx.getSource());
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "§bNascondino finito, " + n + " giocatori tolti dalle squadre"), false);
                            return 1;
                        })));
    }

    /**
     * The action that comandoGiocatori runs for one or many players. It may throw
     * CommandSyntaxException, which Brigadier reports to the sender as a command error.
     */
    @FunctionalInterface
    interface AzGiocatori {
        int esegui(CommandSourceStack src, Collection<ServerPlayer> giocatori) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
    }

    /**
     * Both forms hand az a Collection, so the action treats the sender form and the selector form
     * alike. EntityArgument.getPlayers fails with a command error when the selector matches
     * nobody.
     */
    private void comandoGiocatori(CommandDispatcher<CommandSourceStack> d, String nome, AzGiocatori az) {
        d.register(Commands.literal(nome)
                .requires(Permissions.require("belvedor." + nome, 2))
                .executes(ctx -> az.esegui(ctx.getSource(), List.of(ctx.getSource().getPlayerOrException())))
                .then(Commands.argument("giocatori", EntityArgument.players())
                        .executes(ctx -> az.esegui(ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "giocatori")))));
    }

    // ===== Eventi =====

    private void registraEventi() {
        // Manutenzione ad ogni tick: inventario riparato + autosmelt automatico.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs at the end of every server tick for each online player: repair first, then
            // autosmelt within 8 blocks, then the vanish upkeep. Doing this every tick undoes
            // whatever changed during that tick.
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                riparaInventario(p);
                if (p.level() instanceof ServerLevel sl) {
                    autosmeltVicino(sl, p.getX(), p.getY(), p.getZ(), 8);
                    // Giocatore sparito: niente frecce, niente fuoco, niente sprint, nessun mob lo insegue.
                    if (isSparito(p.getUUID())) {
                        // Stuck arrows and burning are visible on the body even under
                        // invisibility, so both are cleared every tick.
                        p.setArrowCount(0);
                        p.setRemainingFireTicks(0);
                        nascondiEquipAgliAltri(server, p); // tiene l'armatura invisibile agli altri ad ogni tick
                        // niente corsa
                        p.setSprinting(false);
                        // fa dimenticare il bersaglio ai mob vicini, cosi' non ti seguono
                        AABB zona = new AABB(p.getX() - 24, p.getY() - 24, p.getZ() - 24,
                                             p.getX() + 24, p.getY() + 24, p.getZ() + 24);
                        // The box is 48 blocks per side and centred on the player. Only mobs whose
                        // current target is this player are cleared, so mobs chasing someone else
                        // keep their target. A mob can pick the player again in its own tick,
                        // which is why this runs every tick.
                        for (Mob mob : sl.getEntitiesOfClass(Mob.class, zona)) {
                            if (mob.getTarget() == p) mob.setTarget(null);
                        }
                    }
                }
            }
        });

        // Quando un giocatore sparito si disconnette, lo togliamo dagli spariti
        // e ripristiniamo le regole della sua squadra.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer p = handler.player;
            // remove returns true only for a vanished player, so other disconnects skip this
            // block. Clearing invisibility and invulnerability here keeps them from staying on the
            // player once the player is no longer in SPARISCI.
            if (SPARISCI.remove(p.getUUID())) {
                p.removeEffect(MobEffects.INVISIBILITY);
                p.setInvulnerable(false);
                // Uses the same truncated name as squadraGiocatore. If that team no longer exists,
                // its rules are left as they are.
                PlayerTeam team = server.getScoreboard().getPlayerTeam(nomeSquadra(p));
                if (team != null) {
                    team.setCollisionRule(Team.CollisionRule.ALWAYS);
                    team.setNameTagVisibility(Team.Visibility.ALWAYS);
                }
            }
        });

        // No-sprint difensivo: anche a inizio tick forziamo spento lo sprint di chi e' sparito.
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // Together with the end-of-tick handler, sprinting is forced off on both sides of the
            // tick's player updates.
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                if (isSparito(p.getUUID())) p.setSprinting(false);
            }
        });
    }

    // ===== /sparisci =====

    private int sparisci(CommandSourceStack src, Collection<ServerPlayer> players) {
        // Toggles each player on their own, so a selector that matches vanished and visible
        // players flips each one to the opposite state. squadraGiocatore first moves the player
        // into their personal team, leaving any other team, and that team's collision and name tag
        // rules carry the vanish state.
        MinecraftServer server = src.getServer();
        for (ServerPlayer p : players) {
            PlayerTeam team = squadraGiocatore(p);
            // Turning vanish off undoes each step of the else branch: the set entry, invisibility,
            // invulnerability, hidden equipment and the team rules.
            if (SPARISCI.contains(p.getUUID())) {
                SPARISCI.remove(p.getUUID());
                p.removeEffect(MobEffects.INVISIBILITY);
                p.setInvulnerable(false);
                // Other clients still hold the empty equipment sent every tick, so the real gear
                // has to be sent again.
                mostraEquipAgliAltri(server, p);
                team.setCollisionRule(Team.CollisionRule.ALWAYS);
                team.setNameTagVisibility(Team.Visibility.ALWAYS);
                if (MOSTRA_USCITA) {
                    server.getPlayerList().broadcastSystemMessage(
                            Component.literal(p.getGameProfile().name() + " joined the game")
                                    .withStyle(ChatFormatting.YELLOW), false);
                }
            } else {
                SPARISCI.add(p.getUUID());
                // A duration of -1 means no expiry, amplifier 0 is the base level, and the two
                // false flags mark the effect as not ambient and not visible, which hides both the
                // particles and the HUD icon.
                p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0, false, false));
                p.setInvulnerable(true);   // non puo' morire mentre e' sparito
                // Sent once now; the tick handler repeats it, so gear the player changes later
                // stays hidden too.
                nascondiEquipAgliAltri(server, p);
                team.setCollisionRule(Team.CollisionRule.NEVER);
                team.setNameTagVisibility(Team.Visibility.NEVER);
                if (MOSTRA_USCITA) {
                    server.getPlayerList().broadcastSystemMessage(
                            Component.literal(p.getGameProfile().name() + " left the game")
                                    .withStyle(ChatFormatting.YELLOW), false);
                }
            }
        }
        // Reports how many players were targeted, not how many went each way. The same number is
        // the command's result.
        src.sendSuccess(() -> Component.literal(
                "§7sparisci commutato per " + players.size()), false);
        return players.size();
    }

    /** Nome della squadra personale del giocatore (max 16 char). */
    private static String nomeSquadra(ServerPlayer p) {
        // Cuts the name to at most 16 characters; a 20-character name keeps its first 16. Two
        // names that share their first 16 characters map to the same team.
        String n = p.getScoreboardName();
        return n.length() > 16 ? n.substring(0, 16) : n;
    }

    /**
     * Gets the personal team or creates it, then adds the player to it on every call. Adding a
     * player moves them out of any earlier team, including a hide-and-seek team.
     */
    private PlayerTeam squadraGiocatore(ServerPlayer p) {
        Scoreboard sb = p.level().getScoreboard();
        String nome = nomeSquadra(p);
        PlayerTeam team = sb.getPlayerTeam(nome);
        if (team == null) team = sb.addPlayerTeam(nome);
        sb.addPlayerToTeam(p.getScoreboardName(), team);
        return team;
    }

    // ===== Nascondino =====

    /** Mette il giocatore in una squadra "nasconditori" o "cercatori" con la regola
     *  visibilita' nametag = "solo per altre squadre". */
    private void mettiInSquadraNascondino(ServerPlayer p, String nomeSquadra) {
        // Creates the team on first use. The name tag rule is set again on every call, overriding
        // any change made in between, and adding the player moves them out of their previous team.
        Scoreboard sb = p.level().getScoreboard();
        PlayerTeam team = sb.getPlayerTeam(nomeSquadra);
        if (team == null) team = sb.addPlayerTeam(nomeSquadra);
        team.setNameTagVisibility(Team.Visibility.HIDE_FOR_OTHER_TEAMS);
        sb.addPlayerToTeam(p.getScoreboardName(), team);
    }

    /** Imposta l'attribute minecraft:waypoint_transmit_range di un giocatore. */
    private void raggioBarra(CommandSourceStack src, String nomeGiocatore, long valore) {
        // Runs the vanilla attribute command through the dispatcher as the original sender, so the
        // sender's /attribute permission and feedback apply. Any exception is ignored, and the
        // team change made before the call stays in place.
        try {
            src.getServer().getCommands().performPrefixedCommand(src,
                    "attribute " + nomeGiocatore + " minecraft:waypoint_transmit_range base set " + valore);
        } catch (Exception ignored) {}
    }

    /** Toglie tutti i giocatori dalle due squadre nascondino e ripristina
     *  il loro raggio nella barra. */
    private int fineNascondino(CommandSourceStack src) {
        // Each member list is copied before the loop because removePlayerFromTeam changes it
        // during iteration. Every member is set back to 60,000,000, the value cercatori receive.
        // For example, 3 nasconditori and 1 cercatore return 4, and a missing team adds nothing.
        Scoreboard sb = src.getServer().getScoreboard();
        int tolti = 0;
        for (String nome : new String[]{"nasconditori", "cercatori"}) {
            PlayerTeam team = sb.getPlayerTeam(nome);
            if (team == null) continue;
            for (String membro : new ArrayList<>(team.getPlayers())) {
                raggioBarra(src, membro, 60_000_000);
                sb.removePlayerFromTeam(membro, team);
                tolti++;
            }
        }
        return tolti;
    }

    /** Manda agli altri un pacchetto che segna tutto l'equip come vuoto. */
    private void nascondiEquipAgliAltri(MinecraftServer server, ServerPlayer p) {
        // One pair for every EquipmentSlot value, each EMPTY, so other clients draw the player
        // holding and wearing nothing. The items on the server side are not touched.
        List<Pair<EquipmentSlot, ItemStack>> vuoto = new ArrayList<>();
        for (EquipmentSlot s : EquipmentSlot.values()) vuoto.add(Pair.of(s, ItemStack.EMPTY));
        ClientboundSetEquipmentPacket pkt = new ClientboundSetEquipmentPacket(p.getId(), vuoto);
        for (ServerPlayer altro : server.getPlayerList().getPlayers()) {
            // The player is skipped so they still see their own gear.
            if (altro != p) altro.connection.send(pkt);
        }
    }

    /** Reinvia l'equip vero agli altri quando esci dallo stato sparito. */
    private void mostraEquipAgliAltri(MinecraftServer server, ServerPlayer p) {
        // Same packet shape as nascondiEquipAgliAltri, but with the stacks currently returned by
        // getItemBySlot.
        List<Pair<EquipmentSlot, ItemStack>> reale = new ArrayList<>();
        for (EquipmentSlot s : EquipmentSlot.values()) reale.add(Pair.of(s, p.getItemBySlot(s)));
        ClientboundSetEquipmentPacket pkt = new ClientboundSetEquipmentPacket(p.getId(), reale);
        for (ServerPlayer altro : server.getPlayerList().getPlayers()) {
            if (altro != p) altro.connection.send(pkt);
        }
    }

    // ===== Inventario indistruttibile =====

    private void riparaInventario(ServerPlayer p) {
        // Indices 0 to 35 cover the hotbar and the main inventory. Armour and offhand are reached
        // through equipment slots. MAINHAND is the selected hotbar slot, so it gets checked twice,
        // which changes nothing the second time.
        Inventory inv = p.getInventory();
        for (int i = 0; i < 36; i++) ripara(inv.getItem(i));
        ripara(p.getItemBySlot(EquipmentSlot.HEAD));
        ripara(p.getItemBySlot(EquipmentSlot.CHEST));
        ripara(p.getItemBySlot(EquipmentSlot.LEGS));
        ripara(p.getItemBySlot(EquipmentSlot.FEET));
        ripara(p.getItemBySlot(EquipmentSlot.MAINHAND));
        ripara(p.getItemBySlot(EquipmentSlot.OFFHAND));
    }

    private void ripara(ItemStack s) {
        // Damage is reset to zero at the end of each tick, so wear taken during a tick is cleared
        // at its end. Empty stacks and undamaged stacks are left alone.
        if (!s.isEmpty() && s.isDamaged()) s.setDamageValue(0);
    }

    // ===== Autosmelt =====

    private void autosmeltVicino(ServerLevel sl, double x, double y, double z, double r) {
        AABB box = new AABB(x - r, y - r, z - r, x + r, y + r, z + r);
        // Every ItemEntity in the box is replaced by its result with the same count, but gold
        // nuggets make one ingot per 9 and wait until they are a multiple of 9. No result in
        // risultato is also an input, so an item inside two players' boxes is converted only once.
        for (ItemEntity ie : sl.getEntitiesOfClass(ItemEntity.class, box)) {
            // Worked counts: 18 gold nuggets become 2 gold ingots. 10 nuggets stay as they are
            // until merging makes a multiple of 9. 5 raw iron become 5 iron ingots, because per is
            // 1 and any count modulo 1 is 0.
            Item res = risultato(ie.getItem().getItem());
            int per = ie.getItem().is(Items.GOLD_NUGGET) ? 9 : 1;
            if (res != null && ie.getItem().getCount() % per == 0)
                ie.setItem(new ItemStack(res, ie.getItem().getCount() / per));
        }
    }

    /**
     * Maps an input item to its result by identity comparison. null means the item is not handled,
     * and autosmeltVicino then leaves the entity alone.
     */
    private Item risultato(Item i) {
        if (i == Items.RAW_IRON) return Items.IRON_INGOT;
        if (i == Items.RAW_GOLD) return Items.GOLD_INGOT;
        if (i == Items.GOLD_NUGGET) return Items.GOLD_INGOT;
        if (i == Items.RAW_COPPER) return Items.COPPER_INGOT;
        if (i == Items.ANCIENT_DEBRIS) return Items.NETHERITE_SCRAP;
        if (i == Items.PORKCHOP) return Items.COOKED_PORKCHOP;
        if (i == Items.BEEF) return Items.COOKED_BEEF;
        if (i == Items.CHICKEN) return Items.COOKED_CHICKEN;
        if (i == Items.MUTTON) return Items.COOKED_MUTTON;
        if (i == Items.RABBIT) return Items.COOKED_RABBIT;
        if (i == Items.COD) return Items.COOKED_COD;
        if (i == Items.SALMON) return Items.COOKED_SALMON;
        if (i == Items.POTATO) return Items.BAKED_POTATO;
        if (i == Items.KELP) return Items.DRIED_KELP;
        return null;
    }

    // ===== /spiainventario =====

    private void apriEditor(ServerPlayer viewer, ServerPlayer target) {
        // The container reads and writes the target's live inventory, so changes show up at once
        // for both players. The menu closes once the target has left (or respawned).
        Container cont = new InventarioBersaglio(target);
        // Every menu built from this provider shares the single InventarioBersaglio; its
        // stillValid check closes the menu once the target's player object is removed.
        MenuProvider provider = new SimpleMenuProvider(
                (id, invViewer, p) -> new EditorMenu(id, invViewer, cont),
                Component.literal("Inventario di " + target.getGameProfile().name()));
        viewer.openMenu(provider);
    }

    // ===== /spiaoffline =====

    private void apriEditorOffline(CommandSourceStack src, ServerPlayer viewer, String nome) {
        MinecraftServer server = src.getServer();
        // When the name is online, edits go to the live player instead of the saved file.
        ServerPlayer online = server.getPlayerList().getPlayerByName(nome);
        if (online != null) {
            apriEditor(viewer, online);
            src.sendSuccess(() -> Component.literal(
                    "§b" + nome + " e' online, apro l'inventario dal vivo"), false);
            return;
        }
        // Builds the name-based UUID from the bytes of OfflinePlayer:<name>, the scheme used by
        // offline-mode servers. A save stored under any other UUID is reported as not found by the
        // next check.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + nome).getBytes(StandardCharsets.UTF_8));
        // The player's save is the file <uuid>.dat in the world's player data folder.
        Path file = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(uuid + ".dat");
        if (!Files.exists(file)) {
            src.sendFailure(Component.literal("§cNessun salvataggio trovato per " + nome));
            return;
        }
        CompoundTag root;
        try {
            // Player saves are compressed NBT. unlimitedHeap puts no size cap on the read.
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            src.sendFailure(Component.literal("§cErrore leggendo il file: " + e.getMessage()));
            return;
        }
        // registryAccess supplies the registries that the item codec needs to parse and encode
        // item stacks.
        InventarioOffline cont = new InventarioOffline(server.registryAccess(), root, file);
        viewer.openMenu(new SimpleMenuProvider(
                (id, invViewer, p) -> new EditorOfflineMenu(id, invViewer, cont),
                Component.literal("Offline: " + nome)));
        src.sendSuccess(() -> Component.literal(
                "§bInventario salvato di " + nome + " (le modifiche si scrivono quando chiudi)"), false);
    }

    /**
     * Shows a saved player file as a 54-slot container. Slots 0 to 35 hold parsed inventory items;
     * 36 to 53 always read as empty and ignore writes. Entries it cannot place or parse are kept
     * in altre and written back by salva. Nothing reaches disk until salva runs, which
     * EditorOfflineMenu does when it closes.
     */
    public static class InventarioOffline implements Container {
        private final HolderLookup.Provider provider;
        private final CompoundTag root;
        private final Path file;
        private final ItemStack[] items = new ItemStack[36];
        /**
         * Raw Inventory entries kept unchanged: those with a slot number outside 0 to 35 and those
         * that failed to parse.
         */
        private final ListTag altre = new ListTag();

        public InventarioOffline(HolderLookup.Provider provider, CompoundTag root, Path file) {
            this.provider = provider;
            this.root = root;
            this.file = file;
            // Every cell starts as EMPTY, so no array cell is ever null.
            for (int i = 0; i < 36; i++) items[i] = ItemStack.EMPTY;
            RegistryOps<Tag> ops = provider.createSerializationContext(NbtOps.INSTANCE);
            // A missing Inventory list reads as an empty one, which leaves all 36 slots empty.
            ListTag inv = root.getList("Inventory").orElse(new ListTag());
            for (int k = 0; k < inv.size(); k++) {
                CompoundTag voce = inv.getCompound(k).orElse(null);
                if (voce == null) continue;
                // & 255 turns the signed byte into 0 to 255; for example, byte -106 becomes 150. A
                // missing Slot reads as 0. If two entries name the same slot, the later entry
                // replaces the earlier one.
                int slot = voce.getByte("Slot").orElse((byte) 0) & 255;
                // Only slots 0 to 35 can be edited; higher slot numbers go to altre untouched.
                if (slot >= 0 && slot < 36) {
                    // An entry that fails to parse leaves the slot EMPTY and is kept in altre, so it
                    // is written back unchanged.
                    ItemStack letto = ItemStack.CODEC.parse(ops, voce).result().orElse(null);
                    if (letto != null) items[slot] = letto; else altre.add(voce.copy());
                } else {
                    altre.add(voce.copy());
                }
            }
        }

        /**
         * Writes slots 0 to 35 first, then the kept entries from altre, then replaces the root's
         * Inventory list and compresses the whole root to the same file. False if the write failed.
         */
        public boolean salva() {
            RegistryOps<Tag> ops = provider.createSerializationContext(NbtOps.INSTANCE);
            ListTag inv = new ListTag();
            for (int i = 0; i < 36; i++) {
                // Empty slots write no entry at all.
                if (items[i].isEmpty()) continue;
                // A stack that fails to encode is left out. Only CompoundTag results get a Slot
                // byte and are added.
                Tag t = ItemStack.CODEC.encodeStart(ops, items[i]).result().orElse(null);
                if (t instanceof CompoundTag ct) {
                    ct.putByte("Slot", (byte) i);
                    inv.add(ct);
                }
            }
            // inv is built fresh on each call, so calling salva more than once does not add the
            // altre entries twice.
            for (int k = 0; k < altre.size(); k++) inv.add(altre.get(k));
            root.put("Inventory", inv);
            try {
                // Writes the whole root, with the new Inventory list, over the same file.
                NbtIo.writeCompressed(root, file);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Reports 54 so the container fills a 9x6 menu.
         */
        @Override public int getContainerSize() { return 54; }
        @Override public boolean isEmpty() { for (ItemStack s : items) if (!s.isEmpty()) return false; return true; }
        @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < 36 ? items[slot] : ItemStack.EMPTY; }
        /**
         * Stores the given stack object itself, not a copy.
         */
        @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 36) items[slot] = stack; }
        /**
         * split shrinks cur in place and returns the part taken; 10 items with amount 4 return 4
         * and leave 6 in the slot. Amounts of zero or less, and empty slots, return EMPTY.
         */
        @Override public ItemStack removeItem(int slot, int amount) {
            ItemStack cur = getItem(slot);
            if (cur.isEmpty() || amount <= 0) return ItemStack.EMPTY;
            ItemStack presi = cur.split(amount);
            setItem(slot, cur);
            return presi;
        }
        /**
         * Returns a copy of the slot's stack and clears the slot; an empty slot yields an EMPTY
         * copy.
         */
        @Override public ItemStack removeItemNoUpdate(int slot) {
            ItemStack cur = getItem(slot).copy();
            setItem(slot, ItemStack.EMPTY);
            return cur;
        }
        /**
         * No change tracking: edits stay in items until salva writes them.
         */
        @Override public void setChanged() {}
        @Override public boolean stillValid(Player player) { return true; }
        /**
         * Clears only the 36 editable slots; the entries in altre are kept for salva.
         */
        @Override public void clearContent() { for (int i = 0; i < 36; i++) items[i] = ItemStack.EMPTY; }
    }

    /**
     * A 9x6 menu over InventarioOffline. The first 36 chest cells are editable and the last 18 are
     * SlotBloccato. After them come 27 main-inventory slots and 9 hotbar slots of the viewer, 90
     * menu slots in all.
     */
    public static class EditorOfflineMenu extends AbstractContainerMenu {
        private static final int DIM_ALTO = 9 * 6;
        private final InventarioOffline cont;

        public EditorOfflineMenu(int id, Inventory invViewer, InventarioOffline cont) {
            super(MenuType.GENERIC_9x6, id);
            this.cont = cont;
            for (int riga = 0; riga < 6; riga++) {
                for (int col = 0; col < 9; col++) {
                    // Worked position: index 10 is column 1, row 1, so x = 26 and y = 36.
                    int index = col + riga * 9;
                    int x = 8 + col * 18;
                    int y = 18 + riga * 18;
                    if (index < 36) {
                        addSlot(new Slot(cont, index, x, y));
                    } else {
                        addSlot(new EditorMenu.SlotBloccato(cont, index, x, y));
                    }
                }
            }
            // The viewer's inventory indices 9 to 35 become menu slots 54 to 80, drawn from y =
            // 140. The hotbar indices 0 to 8 become 81 to 89 at y = 198.
            for (int riga = 0; riga < 3; riga++)
                for (int col = 0; col < 9; col++)
                    addSlot(new Slot(invViewer, col + riga * 9 + 9, 8 + col * 18, 140 + riga * 18));
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(invViewer, col, 8 + col * 18, 198));
        }

        @Override public boolean stillValid(Player player) { return true; }
        /**
         * Closing is the save point: every close writes the file, whether or not anything changed.
         * If the write fails, the viewer is told and the edits are lost.
         */
        @Override public void removed(Player player) {
            super.removed(player);
            if (!cont.salva() && player instanceof ServerPlayer sp)
                sp.sendSystemMessage(Component.literal("§cErrore scrivendo il file: modifiche perse"));
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            Slot slot = slots.get(index);
            if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
            ItemStack stack = slot.getItem();
            ItemStack copia = stack.copy();
            // Shift-click from the chest (menu index below 54) goes to the viewer's slots 54 to
            // 89, filling from the end, so the hotbar is tried first. From the viewer it goes only
            // into chest slots 0 to 35, so blocked cells never receive items.
            if (index < DIM_ALTO) {
                if (!moveItemStackTo(stack, DIM_ALTO, slots.size(), true)) return ItemStack.EMPTY;
            } else {
                if (!moveItemStackTo(stack, 0, 36, false)) return ItemStack.EMPTY;
            }
            // moveItemStackTo shrinks stack in place. An emptied slot is set to EMPTY; otherwise
            // setChanged records the partial move. The copy taken before the move is returned, and
            // EMPTY is returned when nothing moved.
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();
            return copia;
        }
    }

    /** Menu 9x6 sull'inventario di un giocatore online; gli slot non mappati sono bloccati. */
    public static class EditorMenu extends AbstractContainerMenu {
        private static final int DIM_ALTO = 9 * 6;
        private final Container cont;

        public EditorMenu(int id, Inventory invViewer, Container cont) {
            super(MenuType.GENERIC_9x6, id);
            this.cont = cont;
            for (int riga = 0; riga < 6; riga++) {
                for (int col = 0; col < 9; col++) {
                    int index = col + riga * 9;
                    int x = 8 + col * 18;
                    int y = 18 + riga * 18;
                    // mappato decides editability. Indices 0 to 35 and 45 to 49 get normal slots
                    // bound to the target; every other cell gets a SlotBloccato.
                    if (mappato(index)) addSlot(new Slot(cont, index, x, y));
                    else addSlot(new SlotBloccato(cont, index, x, y));
                }
            }
            for (int riga = 0; riga < 3; riga++)
                for (int col = 0; col < 9; col++)
                    addSlot(new Slot(invViewer, col + riga * 9 + 9, 8 + col * 18, 140 + riga * 18));
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(invViewer, col, 8 + col * 18, 198));
        }

        /** Slot container che mappano davvero su un campo giocatore. */
        private static boolean mappato(int index) {
            // Indices 36 to 44 and 50 to 53 are left unmapped; 45 to 49 match the indices in
            // slotArmatura of InventarioBersaglio.
            return (index >= 0 && index < 36) || (index >= 45 && index <= 49);
        }

        /**
         * Delegates to the container, so the menu closes once the target player object has been
         * removed.
         */
        @Override public boolean stillValid(Player player) { return cont.stillValid(player); }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            Slot slot = slots.get(index);
            if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
            ItemStack stack = slot.getItem();
            ItemStack copia = stack.copy();
            if (index < DIM_ALTO) {
                if (!moveItemStackTo(stack, DIM_ALTO, slots.size(), true)) return ItemStack.EMPTY;
            } else {
                // Shift-click from the viewer goes only into 0 to 35, never into the armour and
                // offhand cells 45 to 49; those have to be filled by hand.
                if (!moveItemStackTo(stack, 0, 36, false)) return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();
            return copia;
        }

        /**
         * Shown in the grid but inert: it refuses both placing and picking up, so clicks on
         * unmapped cells move nothing.
         */
        static class SlotBloccato extends Slot {
            SlotBloccato(Container c, int i, int x, int y) { super(c, i, x, y); }
            @Override public boolean mayPlace(ItemStack s) { return false; }
            @Override public boolean mayPickup(Player p) { return false; }
        }
    }

    /** 54 slot: 0-35 inventario del bersaglio, 45-49 armatura e mano secondaria. */
    public static class InventarioBersaglio implements Container {
        /**
         * The live target; every read and write goes straight to that player's inventory and
         * equipment.
         */
        private final ServerPlayer t;

        public InventarioBersaglio(ServerPlayer t) { this.t = t; }

        /**
         * Maps chest indices 45 to 49 onto equipment. Any other index outside 0 to 35 maps to
         * null, which getItem reads as EMPTY and setItem ignores.
         */
        private EquipmentSlot slotArmatura(int slot) {
            return switch (slot) {
                case 45 -> EquipmentSlot.HEAD;
                case 46 -> EquipmentSlot.CHEST;
                case 47 -> EquipmentSlot.LEGS;
                case 48 -> EquipmentSlot.FEET;
                case 49 -> EquipmentSlot.OFFHAND;
                default -> null;
            };
        }

        @Override public int getContainerSize() { return 54; }
        @Override public boolean isEmpty() {
            // Checks all 54 indices through getItem, so unmapped indices count as empty.
            for (int i = 0; i < 54; i++) if (!getItem(i).isEmpty()) return false;
            return true;
        }
        @Override public ItemStack getItem(int slot) {
            // Returns the player's live stack rather than a copy, so a split in removeItem changes
            // the target's item directly.
            if (slot >= 0 && slot < 36) return t.getInventory().getItem(slot);
            EquipmentSlot es = slotArmatura(slot);
            return es != null ? t.getItemBySlot(es) : ItemStack.EMPTY;
        }
        @Override public void setItem(int slot, ItemStack stack) {
            if (slot >= 0 && slot < 36) {
                t.getInventory().setItem(slot, stack);
            } else {
                EquipmentSlot es = slotArmatura(slot);
                if (es != null) t.setItemSlot(es, stack);
            }
        }
        /**
         * For example, removing 5 from a stack of 12 leaves cur at 7, writes it back to the same
         * slot or equipment slot, and marks the inventory changed.
         */
        @Override public ItemStack removeItem(int slot, int amount) {
            ItemStack cur = getItem(slot);
            if (cur.isEmpty() || amount <= 0) return ItemStack.EMPTY;
            ItemStack presi = cur.split(amount);
            setItem(slot, cur);
            setChanged();
            return presi;
        }
        @Override public ItemStack removeItemNoUpdate(int slot) {
            // The copy is taken first because the live stack is then replaced by EMPTY.
            ItemStack cur = getItem(slot).copy();
            setItem(slot, ItemStack.EMPTY);
            return cur;
        }
        /**
         * Forwards the change mark to the target's own Inventory.
         */
        @Override public void setChanged() { t.getInventory().setChanged(); }
        /** The target's player object is stale once they leave or respawn. */
        @Override public boolean stillValid(Player player) { return !t.isRemoved(); }
        /**
         * Empties the 36 inventory slots and the 5 equipment slots; writes to unmapped indices are
         * ignored by setItem.
         */
        @Override public void clearContent() {
            for (int i = 0; i < 54; i++) setItem(i, ItemStack.EMPTY);
        }
    }
}

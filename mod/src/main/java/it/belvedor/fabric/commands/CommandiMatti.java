/*
 * Registers operator-only Brigadier chat commands that apply effects, spawn entities and
 * explosions, move players and hand out items. register is the single entry point. It calls each
 * private registerX helper once, and each helper adds one root literal gated by permission level
 * 2. Executors share two helpers, self and find. These resolve the calling player or a named
 * online player, report their own failure message, and leave the caller to return 0 on null. The
 * only state shared between calls is the static warps map, filled by warpset and read by warpgo;
 * it lives in memory only, so saved warps are gone once the server process stops.
 */
package it.belvedor.fabric.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Unit;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// ==================================================================================
// STRUMENTI DEI MATTI
// Registrare: CommandiMatti.register(dispatcher)
// ==================================================================================
public class CommandiMatti {

    private static final Map<UUID, Vec3> deathLocations = new HashMap<>();
    /**
     * Per-player warp table keyed by player UUID, then by warp name. It holds only x/y/z, with no
     * dimension, so warpgo applies the coordinates in whatever level the player is in when it
     * runs.
     */
    private static final Map<UUID, Map<String, Vec3>> warps = new HashMap<>();

    /**
     * Call once with the server's dispatcher. Each helper adds its own root literal, and only
     * warpset and warpgo depend on each other, through the warps map.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        registerGodmode(d);
        registerTurbo(d);
        registerSuperpunch(d);
        registerImmortal(d);
        registerMultishot(d);
        registerShotgun(d);
        registerFireball(d);
        registerSniper(d);
        registerSlay(d);
        registerFreeze(d);
        registerSwap(d);
        registerAbduct(d);
        registerStrikeplayer(d);
        registerLaunch(d);
        registerNuke(d);
        registerAirstrike(d);
        registerInferno(d);
        registerMeteor(d);
        registerArmy(d);
        registerKingdom(d);
        registerBlackhole(d);
        registerGodarmor(d);
        registerGodsword(d);
        registerElytraset(d);
        registerRepair(d);
        registerGrappling(d);
        registerCloudwalk(d);
        registerWarpSet(d);
        registerWarpGo(d);
        registerDisco(d);
        registerHeadhunter(d);
        registerFeast(d);
    }

    // UTILITY
    private static ServerPlayer self(CommandSourceStack s) {
        // Only a player entity qualifies; console, command blocks and non-player entities get the
        // failure message and a null result.
        if (s.getEntity() instanceof ServerPlayer p) return p;
        s.sendFailure(Component.literal("§cSolo in-game.")); return null;
    }
    /**
     * Looks up an online player by exact name; an offline or misspelled name yields null after the
     * failure message has already been sent.
     */
    private static ServerPlayer find(CommandSourceStack s, String n) {
        ServerPlayer p = s.getServer().getPlayerList().getPlayerByName(n);
        if (p == null) s.sendFailure(Component.literal("§cGiocatore non trovato."));
        return p;
    }
    /**
     * Mutates the given stack in place and returns the same instance, so it can wrap a new
     * ItemStack inline. The UNBREAKABLE component stops durability loss, and the literal name
     * keeps any section-sign colour codes.
     */
    private static ItemStack makeUnbreakable(ItemStack stack, String name) {
        stack.set(DataComponents.UNBREAKABLE, Unit.INSTANCE);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    // ── COMANDI ───────────────────────────────────────────────────────────────────

    // GODMODE
    private static void registerGodmode(CommandDispatcher<CommandSourceStack> d) {
        // Permission level 2 is the usual operator level; below it the command does not appear or
        // run for the source.
        d.register(Commands.literal("godmode").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // Durations are in ticks at 20 per second: 6000 / 20 = 300 s, the 5 minutes shown in
            // the message.
            int dur = 6000; // 5 minuti
            // Amplifiers are zero-based, so 4 means level V. Resistance removes 20% of damage per
            // level, so level V blocks all of it. The two false flags mark the effect as
            // non-ambient and hide its particles.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, dur, 4, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, dur, 4, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, dur, 0, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, dur, 0, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, dur, 0, false, false));
            // Saturation amplifier 9 is level X, which keeps topping up food for the whole
            // duration.
            p.addEffect(new MobEffectInstance(MobEffects.SATURATION, dur, 9, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, dur, 2, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, dur, 2, false, false));
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, dur, 4, false, false));
            // Health and food are filled directly so the player starts full instead of waiting for
            // regeneration.
            p.setHealth(p.getMaxHealth());
            p.getFoodData().setFoodLevel(20);
            p.sendSystemMessage(Component.literal("§6✦ §fSEI UN DIO §6✦ §7(5 minuti)"));
            return 1;
        }));
    }

    // TURBO
    private static void registerTurbo(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("turbo").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // 1200 ticks = 60 s. Amplifier 4 gives level V of each effect, and visible=true shows
            // particles, unlike godmode.
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 1200, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 1200, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.HASTE, 1200, 4, false, true));
            p.sendSystemMessage(Component.literal("§b⚡ §fTURBO ATTIVO §7(60s)"));
            return 1;
        }));
    }

    // SUPERPUNCH (Forza X per 10s)
    private static void registerSuperpunch(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("superpunch").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // 200 ticks = 10 s; amplifier 9 is Strength X.
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 200, 9, false, true));
            p.sendSystemMessage(Component.literal("§c👊 §fSUPER PUGNO §7(10s)"));
            return 1;
        }));
    }

    // IMMORTAL
    private static void registerImmortal(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("immortal").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // The invulnerable flag has no timer. It stays set after the 12000-tick (10 minute)
            // effects run out, and this class has no command that clears it.
            p.setInvulnerable(true);
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 12000, 4, false, false));
            // Regeneration amplifier 9 is level X for the same 12000 ticks.
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 12000, 9, false, false));
            p.sendSystemMessage(Component.literal("§e♛ §fIMMORTALE §7(10 minuti)"));
            return 1;
        }));
    }

    // MULTISHOT (30 frecce a raggiera)
    private static void registerMultishot(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("multishot").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            Vec3 look = p.getLookAngle();
            Vec3 origin = p.getEyePosition();
            // Thirty arrows are spawned in one tick from the same eye position, each with its own
            // random direction.
            for (int i = 0; i < 30; i++) {
                double spread = 0.4;
                // Math.random() - 0.5 lies in [-0.5, 0.5), so each axis of the unit look vector
                // moves by up to ±0.2. For example, look (0,0,1) with a z draw of 0.9 gives z =
                // 1.16. shoot normalises the vector, so the offsets only tilt the direction.
                double dx = look.x + (Math.random()-0.5)*spread;
                double dy = look.y + (Math.random()-0.5)*spread;
                double dz = look.z + (Math.random()-0.5)*spread;
                // create can return null; that arrow is skipped and the loop still tries the rest.
                Arrow arrow = EntityType.ARROW.create(lvl, EntitySpawnReason.COMMAND);
                if (arrow == null) continue;
                // Position must be set before shoot and spawning, otherwise the arrow would start
                // at the world origin.
                arrow.setPos(origin.x, origin.y, origin.z);
                // With the caller as owner, hits and kills are credited to the caller.
                arrow.setOwner(p);
                // Vanilla arrows scale base damage by their speed at impact, so 8 here gives more
                // than 8 at speed 3.
                arrow.setBaseDamage(8);
                // Velocity 3 blocks per tick with inaccuracy 0, so the scatter comes only from the
                // random offsets above.
                arrow.shoot(dx, dy, dz, 3f, 0f);
                lvl.addFreshEntity(arrow);
            }
            p.sendSystemMessage(Component.literal("§e🏹 §fPIOGGIA DI FRECCE!"));
            return 1;
        }));
    }

    // SHOTGUN (12 palle di neve a cono)
    private static void registerShotgun(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("shotgun").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            Vec3 look = p.getLookAngle();
            Vec3 origin = p.getEyePosition();
            // Twelve snowballs from the eye. Spread 0.3 gives ±0.15 per axis at speed 2, and no
            // owner is set.
            for (int i = 0; i < 12; i++) {
                Snowball snow = EntityType.SNOWBALL.create(lvl, EntitySpawnReason.COMMAND);
                if (snow == null) continue;
                snow.setPos(origin.x, origin.y, origin.z);
                double s = 0.3;
                snow.shoot(look.x+(Math.random()-0.5)*s, look.y+(Math.random()-0.5)*s, look.z+(Math.random()-0.5)*s, 2f, 0f);
                lvl.addFreshEntity(snow);
            }
            // A null player sends the sound to everyone nearby, the caller included; pitch 1.5
            // plays it higher than normal.
            lvl.playSound(null, p.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1f, 1.5f);
            p.sendSystemMessage(Component.literal("§7💥 §fSHOTGUN!"));
            return 1;
        }));
    }

    // FIREBALL
    private static void registerFireball(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("fireball").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            Vec3 look = p.getLookAngle();
            // The fireball is placed two blocks ahead of the eyes along the view so it does not
            // start inside the caller.
            Vec3 spawn = p.getEyePosition().add(look.scale(2));
            LargeFireball fb = EntityType.FIREBALL.create(lvl, EntitySpawnReason.COMMAND);
            if (fb == null) return 0;
            fb.setPos(p.getX(), p.getEyeY(), p.getZ());
            // The look vector has length 1, so the fireball starts moving one block per tick in
            // the view direction.
            fb.setDeltaMovement(look.scale(1.0));
            fb.setPos(spawn.x, spawn.y, spawn.z);
            lvl.addFreshEntity(fb);
            p.sendSystemMessage(Component.literal("§c🔥 §fFIREBALL!"));
            return 1;
        }));
    }

    // SNIPER (tp dietro il bersaglio)
    private static void registerSniper(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("sniper").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    // The point is two blocks behind the target along the target's own look
                    // vector, vertical part included. A target at (0,64,0) looking along +z gives
                    // (0,64,-2). Looking straight down gives (0,66,0), above the head.
                    Vec3 behind = t.position().subtract(t.getLookAngle().scale(2));
                    // This three-argument teleport moves the caller within the caller's current
                    // level; the target's dimension is not taken into account.
                    p.teleportTo(behind.x, behind.y, behind.z);
                    // The 15 damage is dealt after the teleport and tagged as a player attack by
                    // the caller, so armour and death messages treat it as the caller's hit.
                    t.hurt(p.damageSources().playerAttack(p), 15f);
                    p.sendSystemMessage(Component.literal("§4🗡 §fOmbra alle sue spalle..."));
                    return 1;
                })));
    }

    // SLAY (fulmine + kill)
    private static void registerSlay(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("slay").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    ServerPlayer t = find(src, StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(t.level(), EntitySpawnReason.COMMAND);
                    // The bolt is placed at the target's feet; if it cannot be created, the kill
                    // still follows.
                    if (bolt != null) { bolt.setPos(t.getX(), t.getY(), t.getZ()); t.level().addFreshEntity(bolt); }
                    // kill runs right after the bolt is spawned, so the target dies whether or not
                    // the lightning hurts it.
                    t.kill(t.level());
                    // Passing false keeps the reply to the caller and does not broadcast it to
                    // other operators.
                    src.sendSuccess(() -> Component.literal("§4☠ §f" + t.getName().getString() + " è stato eliminato."), false);
                    return 1;
                })));
    }

    // FREEZE
    private static void registerFreeze(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("freeze").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    // All four effects last 600 ticks (30 s), so they end together. Slowness,
                    // Weakness and Mining Fatigue cover walking, hitting and breaking blocks.
                    t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 600, 250, false, true));
                    t.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 600, -10, false, true));
                    t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 4, false, true));
                    t.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 600, 4, false, true));
                    t.sendSystemMessage(Component.literal("§b❄ §fSEI STATO CONGELATO! (30s)"));
                    // The target gets its own message above; this reply goes only to the caller.
                    ctx.getSource().sendSuccess(() -> Component.literal("§b❄ §f" + t.getName().getString() + " congelato."), false);
                    return 1;
                })));
    }

    // SWAP
    private static void registerSwap(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("swap").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    // Both positions and levels are captured before any teleport. Once the first
                    // teleport moves the caller, p.position() would return the target's spot, and
                    // the second teleport would leave the target where it was.
                    Vec3 pPos = p.position();
                    Vec3 tPos = t.position();
                    ServerLevel pLvl = p.level(), tLvl = t.level();
                    // The empty relative set makes the coordinates absolute, and each player keeps
                    // its own rotation. The level is passed explicitly, so the swap also works
                    // across dimensions.
                    p.teleportTo(tLvl, tPos.x, tPos.y, tPos.z, Set.of(), p.getYRot(), p.getXRot(), true);
                    t.teleportTo(pLvl, pPos.x, pPos.y, pPos.z, Set.of(), t.getYRot(), t.getXRot(), true);
                    p.sendSystemMessage(Component.literal("§5⇄ §fScambio completato!"));
                    t.sendSystemMessage(Component.literal("§5⇄ §fSei stato scambiato di posizione!"));
                    return 1;
                })));
    }

    // ABDUCT (levitazione)
    private static void registerAbduct(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("abduct").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    // 100 ticks = 5 s of Levitation X. Levitation raises the entity faster the
                    // higher its level, and it drops once the effect ends.
                    t.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100, 9, false, true));
                    t.sendSystemMessage(Component.literal("§a👽 §fSEI STATO RAPITO DAGLI ALIENI!"));
                    ctx.getSource().sendSuccess(() -> Component.literal("§a👽 §f" + t.getName().getString() + " rapito."), false);
                    return 1;
                })));
    }

    // STRIKEPLAYER (5 fulmini)
    private static void registerStrikeplayer(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("strikeplayer").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    ServerLevel lvl = t.level();
                    for (int i = 0; i < 5; i++) {
                        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(lvl, EntitySpawnReason.COMMAND);
                        // Each of the five bolts lands within ±2 blocks of the target on x and z,
                        // at the target's y; the loop makes no check of the ground height.
                        if (bolt != null) { bolt.setPos(t.getX()+(Math.random()-0.5)*4, t.getY(), t.getZ()+(Math.random()-0.5)*4); lvl.addFreshEntity(bolt); }
                    }
                    ctx.getSource().sendSuccess(() -> Component.literal("§e⚡ §f" + t.getName().getString() + " colpito da 5 fulmini!"), false);
                    return 1;
                })));
    }

    // LAUNCH
    private static void registerLaunch(CommandDispatcher<CommandSourceStack> d) {
        // Without an argument the caller is launched, and with a player name that player is
        // launched. Both branches run the same three steps.
        d.register(Commands.literal("launch").requires(s -> s.hasPermission(2))
                .executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    // Replaces the whole velocity with 5 blocks per tick straight up, cancelling
                    // any horizontal motion.
                    p.setDeltaMovement(0, 5.0, 0);
                    // hurtMarked makes the server send the new velocity to the client. Player
                    // movement is client-driven, so without it the launch would not take effect on
                    // a player.
                    p.hurtMarked = true;
                    // Starting the fall counter at -200 means the descent after the launch has to
                    // add about 200 before it reaches the positive values that cause fall damage.
                    p.fallDistance = -200f;
                    p.sendSystemMessage(Component.literal("§6🚀 §fLAUNCH!"));
                    return 1;
                })
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer t = find(ctx.getSource(), StringArgumentType.getString(ctx, "target"));
                    if (t == null) return 0;
                    t.setDeltaMovement(0, 5.0, 0);
                    // Same reason as the self branch: the flag forces the velocity packet to the
                    // launched player's client.
                    t.hurtMarked = true;
                    t.fallDistance = -200f;
                    t.sendSystemMessage(Component.literal("§6🚀 §fSei stato lanciato!"));
                    return 1;
                })));
    }

    // NUKE (5 esplosioni)
    private static void registerNuke(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("nuke").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            // Aim point is 20 blocks from the eyes along the view, whether or not that point is
            // inside blocks.
            Vec3 target = p.getEyePosition().add(p.getLookAngle().scale(20));
            for (int i = 0; i < 5; i++) {
                // Five explosions of power 8 (TNT is 4), scattered ±4 on x and z and ±2 on y.
                // ExplosionInteraction.NONE leaves blocks intact while entities still take damage.
                // The caller is passed as the source.
                lvl.explode(p,
                        target.x+(Math.random()-0.5)*8,
                        target.y+(Math.random()-0.5)*4,
                        target.z+(Math.random()-0.5)*8,
                        8f, Level.ExplosionInteraction.NONE);
            }
            p.sendSystemMessage(Component.literal("§4☢ §fNUKE LANCIATA!"));
            return 1;
        }));
    }

    // AIRSTRIKE
    private static void registerAirstrike(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("airstrike").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            // The centre is 15 blocks ahead along the view, and every TNT is dropped 30 blocks
            // above it.
            Vec3 center = p.getEyePosition().add(p.getLookAngle().scale(15));
            for (int i = 0; i < 20; i++) {
                // Horizontal scatter of ±7.5 blocks around the centre; the caller is recorded as
                // the TNT's owner.
                PrimedTnt tnt = new PrimedTnt(lvl, center.x+(Math.random()-0.5)*15, center.y+30, center.z+(Math.random()-0.5)*15, p);
                // Fuse is 60 plus 0 to 39 ticks, so 60–99 ticks (3 s to just under 5 s). Random
                // fuses stagger the blasts while the TNT falls under gravity.
                tnt.setFuse(60 + (int)(Math.random() * 40));
                lvl.addFreshEntity(tnt);
            }
            p.sendSystemMessage(Component.literal("§c✈ §fAIRSTRIKE IN ARRIVO!"));
            return 1;
        }));
    }

    // INFERNO
    private static void registerInferno(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("inferno").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            BlockPos center = p.blockPosition();
            // Covers a 17×17 square centred on the caller's block, on the caller's foot layer
            // only.
            for (int x = -8; x <= 8; x++) {
                for (int z = -8; z <= 8; z++) {
                    // Each cell has a 40% chance, so about 116 of the 289 cells are tried on
                    // average.
                    if (Math.random() < 0.4) {
                        BlockPos pos = center.offset(x, 0, z);
                        BlockPos check = pos.below();
                        // Fire is placed only where the cell is air and the block under it is
                        // solid; cells over gaps or already filled are skipped.
                        if (lvl.getBlockState(check).isSolid() && lvl.getBlockState(pos).isAir())
                            lvl.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
                    }
                }
            }
            // Accendi anche entità vicine
            AABB box = new AABB(center).inflate(15);
            // AABB of a BlockPos is that one-block cube, so inflating by 15 gives a 31-block cube.
            // The predicate excludes the caller and every other player, so only non-player mobs
            // are set burning for 200 ticks (10 s).
            lvl.getEntitiesOfClass(LivingEntity.class, box, e -> e != p && !(e instanceof ServerPlayer))
                    .forEach(e -> e.setRemainingFireTicks(200));
            p.sendSystemMessage(Component.literal("§c🔥 §fL'INFERNO È QUI!"));
            return 1;
        }));
    }

    // METEOR
    private static void registerMeteor(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("meteor").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            // Target point is 25 blocks ahead along the view; all projectiles spawn 40 blocks
            // above it.
            Vec3 target = p.getEyePosition().add(p.getLookAngle().scale(25));
            // Pioggia rapida
            for (int i = 0; i < 15; i++) {
                // Fifteen TNT within ±1.5 blocks horizontally, owned by the caller.
                PrimedTnt tnt = new PrimedTnt(lvl, target.x+(Math.random()-0.5)*3, target.y+40, target.z+(Math.random()-0.5)*3, p);
                // A fixed fuse of 80 ticks (4 s) for all of them, so they go off together unless
                // something else sets them off.
                tnt.setFuse(80);
                // An initial downward speed of 2 blocks per tick, plus gravity, brings the TNT
                // down well before the fuse ends.
                tnt.setDeltaMovement(0, -2.0, 0);
                lvl.addFreshEntity(tnt);
            }
            // Meteorite principale
            LargeFireball fb = EntityType.FIREBALL.create(lvl, EntitySpawnReason.COMMAND);
            if (fb == null) return 0;
            fb.setPos(p.getX(), p.getY()+20, p.getZ());
            // The main fireball moves straight down at one block per tick.
            fb.setDeltaMovement(new Vec3(0, -1.0, 0));
            // This position, 40 blocks above the target, is where the fireball is actually
            // spawned.
            fb.setPos(target.x, target.y+40, target.z);
            lvl.addFreshEntity(fb);
            p.sendSystemMessage(Component.literal("§6☄ §fMETEORITE IN ARRIVO!"));
            return 1;
        }));
    }

    // ARMY
    private static void registerArmy(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("army").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            for (int i = 0; i < 8; i++) {
                Wolf wolf = EntityType.WOLF.create(lvl, EntitySpawnReason.COMMAND);
                if (wolf == null) continue;
                // Angles step by 2π/8 (45°) on a circle of radius 3. i=0 gives (x+3, z), and i=2
                // gives angle π/2 and (x, z+3).
                double angle = i / 8.0 * Math.PI * 2;
                wolf.setPos(p.getX()+Math.cos(angle)*3, p.getY(), p.getZ()+Math.sin(angle)*3);
                // Taming with the caller as owner makes the wolves treat the caller as their
                // master.
                wolf.tame(p);
                // setHealth clamps to the entity's maximum health, so the wolf ends with at most
                // its own maximum.
                wolf.setHealth(40f);
                // Names run Soldato 1 to Soldato 8, following the loop index plus one.
                wolf.setCustomName(Component.literal("§6Soldato " + (i+1)));
                lvl.addFreshEntity(wolf);
            }
            p.sendSystemMessage(Component.literal("§6🐺 §fLA TUA ARMATA È PRONTA! (8 lupi)"));
            return 1;
        }));
    }

    // KINGDOM
    private static void registerKingdom(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("kingdom").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            // Four offsets, 4 blocks away on +x, -x, +z and -z, at the caller's y.
            int[][] pos = {{4,0},{-4,0},{0,4},{0,-4}};
            for (int[] o : pos) {
                IronGolem g = EntityType.IRON_GOLEM.create(lvl, EntitySpawnReason.COMMAND);
                if (g == null) continue;
                g.setPos(p.getX()+o[0], p.getY(), p.getZ()+o[1]);
                // Sets the same flag as when a player builds a golem by hand.
                g.setPlayerCreated(true);
                g.setCustomName(Component.literal("§7Guardia Reale"));
                lvl.addFreshEntity(g);
            }
            p.sendSystemMessage(Component.literal("§7⚔ §fIL TUO REGNO TI PROTEGGE! (4 golem)"));
            return 1;
        }));
    }

    // BLACKHOLE
    private static void registerBlackhole(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("blackhole").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ServerLevel lvl = p.level();
            Vec3 center = p.getEyePosition().add(p.getLookAngle().scale(10));
            // A zero-size box at the centre inflated by 20 gives a 40-block cube around the point
            // 10 blocks ahead.
            AABB box = new AABB(center, center).inflate(20);
            // Only the caller is excluded, so other players, tamed animals and golems are pulled
            // too.
            List<LivingEntity> entities = lvl.getEntitiesOfClass(LivingEntity.class, box, e -> e != p);
            for (LivingEntity e : entities) {
                // The direction from the entity to the centre is scaled to length 2. An entity 10
                // blocks east of the centre gets (-2, 0, 0). An entity sitting exactly on the
                // centre gets a zero vector, since Vec3.normalize returns zero for near-zero
                // length.
                Vec3 pull = center.subtract(e.position()).normalize().scale(2.0);
                // A single impulse replaces the current velocity. There is no continuous pull, so
                // friction and gravity take over afterwards.
                e.setDeltaMovement(pull);
                // Needed so that players caught in the box receive the new velocity on their
                // client.
                e.hurtMarked = true;
            }
            // The count covers every entity found in the box, including those pushed by a zero
            // vector.
            p.sendSystemMessage(Component.literal("§5⚫ §fBUCO NERO ATTIVO! (" + entities.size() + " entità attratte)"));
            return 1;
        }));
    }

    // GODARMOR
    private static void registerGodarmor(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("godarmor").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // placeItemBackInInventory puts each piece into a free slot, or drops it at the player
            // if the inventory is full. The armour is not equipped.
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.NETHERITE_HELMET), "§6Elmo Divino"));
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.NETHERITE_CHESTPLATE), "§6Pettorale Divino"));
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.NETHERITE_LEGGINGS), "§6Gambali Divini"));
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.NETHERITE_BOOTS), "§6Stivali Divini"));
            // Resistance III (amplifier 2) for 12000 ticks, 10 minutes.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 12000, 2, false, false));
            p.sendSystemMessage(Component.literal("§6🛡 §fSET DIVINO RICEVUTO!"));
            return 1;
        }));
    }

    // GODSWORD
    private static void registerGodsword(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("godsword").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.NETHERITE_SWORD), "§c⚔ Spada Divina"));
            // Strength V (amplifier 4) for 12000 ticks, matching the 10 min in the message.
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 12000, 4, false, false));
            p.sendSystemMessage(Component.literal("§c⚔ §fSPADA DIVINA + FORZA V (10 min)"));
            return 1;
        }));
    }

    // ELYTRASET
    private static void registerElytraset(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("elytraset").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            p.getInventory().placeItemBackInInventory(makeUnbreakable(new ItemStack(Items.ELYTRA), "§dAli Eterne"));
            // Two separate 64-stacks make the 128 rockets announced below. They are plain rockets
            // with no custom data.
            p.getInventory().placeItemBackInInventory(new ItemStack(Items.FIREWORK_ROCKET, 64));
            p.getInventory().placeItemBackInInventory(new ItemStack(Items.FIREWORK_ROCKET, 64));
            p.sendSystemMessage(Component.literal("§d✈ §fALI ETERNE + 128 RAZZI!"));
            return 1;
        }));
    }

    // REPAIR
    private static void registerRepair(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("repair").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            ItemStack stack = p.getMainHandItem();
            // Only the main hand is checked. An empty hand or an item without durability gets the
            // message and returns 0, so the command counts as failed.
            if (stack.isEmpty() || !stack.isDamageableItem()) {
                p.sendSystemMessage(Component.literal("§cTieni un utensile in mano.")); return 0;
            }
            // Setting DAMAGE to 0 restores full durability without changing any other component on
            // the stack.
            stack.set(DataComponents.DAMAGE, 0);
            p.sendSystemMessage(Component.literal("§a🔧 §fOggetto riparato!"));
            return 1;
        }));
    }

    // GRAPPLING (teleporta 50 blocchi nella direzione in cui guardi)
    private static void registerGrappling(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("grappling").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // The destination is 50 blocks from the eyes along the view. Looking level from eye
            // height 65.6 puts the feet at y 65.6, about eye height above the start.
            Vec3 dest = p.getEyePosition().add(p.getLookAngle().scale(50));
            p.teleportTo(dest.x, dest.y, dest.z);
            // Resets the fall counter so any fall in progress before the jump does not carry over
            // into damage on landing.
            p.fallDistance = 0f;
            p.sendSystemMessage(Component.literal("§a🪝 §fGRAPPLING!"));
            return 1;
        }));
    }

    // CLOUDWALK
    private static void registerCloudwalk(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("cloudwalk").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 6000, 0, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 6000, 1, false, true));
            p.sendSystemMessage(Component.literal("§f☁ §fCAMMINI SULLE NUVOLE (5 min)"));
            return 1;
        }));
    }

    // WARPSET
    private static void registerWarpSet(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("warpset").requires(s -> s.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    String name = StringArgumentType.getString(ctx, "name");
                    // computeIfAbsent creates the player's inner map on the first save. put
                    // silently replaces an existing warp of the same name. Vec3 is immutable, so
                    // storing the current position keeps a snapshot.
                    warps.computeIfAbsent(p.getUUID(), k -> new HashMap<>()).put(name, p.position());
                    p.sendSystemMessage(Component.literal("§a📍 §fWarp '" + name + "' salvato."));
                    return 1;
                })));
    }

    // WARPGO
    private static void registerWarpGo(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("warpgo").requires(s -> s.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    String name = StringArgumentType.getString(ctx, "name");
                    // Null when this player has never saved a warp; containsKey then handles a
                    // name that was never saved.
                    Map<String, Vec3> playerWarps = warps.get(p.getUUID());
                    if (playerWarps != null && playerWarps.containsKey(name)) {
                        Vec3 pos = playerWarps.get(name);
                        // Teleports within the player's current level, so a warp saved in another
                        // dimension lands at the same coordinates in this one.
                        p.teleportTo(pos.x, pos.y, pos.z);
                        p.sendSystemMessage(Component.literal("§a📍 §fTeletrasportato a '" + name + "'."));
                        return 1;
                    }
                    p.sendSystemMessage(Component.literal("§cWarp non trovato.")); return 0;
                })));
    }

    // DISCO — fuochi d'artificio + glow
    private static void registerDisco(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("disco").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // Glowing and Jump Boost III (amplifier 2) for 600 ticks, 30 s.
            p.addEffect(new MobEffectInstance(MobEffects.GLOWING, 600, 0, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 600, 2, false, true));
            ServerLevel lvl = p.level();
            for (int i = 0; i < 5; i++) {
                ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
                // Five rockets within ±3 blocks on x and z at foot height, built from a rocket
                // stack with no firework data of its own.
                FireworkRocketEntity fw = new FireworkRocketEntity(lvl, p.getX()+(Math.random()-0.5)*6, p.getY(), p.getZ()+(Math.random()-0.5)*6, rocket);
                lvl.addFreshEntity(fw);
            }
            p.sendSystemMessage(Component.literal("§d🎉 §fLA FESTA È INIZIATA!"));
            return 1;
        }));
    }

    // HEADHUNTER — ottieni la testa di un giocatore
    private static void registerHeadhunter(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("headhunter").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", StringArgumentType.word()).executes(ctx -> {
                    ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
                    // The name is used as typed and is not checked against online players, so any
                    // single word gives a head.
                    String tn = StringArgumentType.getString(ctx, "target");
                    ItemStack head = new ItemStack(Items.PLAYER_HEAD);
                    head.set(DataComponents.CUSTOM_NAME, Component.literal("§eTesta di " + tn));
                    // An unresolved profile holds only the name; the game resolves it to a full
                    // profile later, after this command returns.
                    head.set(DataComponents.PROFILE, ResolvableProfile.createUnresolved(tn));
                    p.getInventory().placeItemBackInInventory(head);
                    p.sendSystemMessage(Component.literal("§e💀 §fTesta di " + tn + " ottenuta."));
                    return 1;
                })));
    }

    // FEAST — banchetto completo
    private static void registerFeast(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("feast").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ServerPlayer p = self(ctx.getSource()); if (p == null) return 0;
            // Food level and saturation are both set to 20 at once.
            p.getFoodData().setFoodLevel(20);
            p.getFoodData().setSaturation(20f);
            // Saturation X (amplifier 9) for 6000 ticks keeps food topped up for the 5 minutes in
            // the message.
            p.addEffect(new MobEffectInstance(MobEffects.SATURATION, 6000, 9, false, false));
            p.sendSystemMessage(Component.literal("§a🍖 §fBANCHETTO! Sazio per 5 minuti."));
            return 1;
        }));
    }
}

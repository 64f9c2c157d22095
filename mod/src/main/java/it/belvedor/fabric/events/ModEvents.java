/*
 * Server-side hooks for two per-player features tracked in ModState: auto-smelt and vanish.
 * register wires four Fabric callbacks, and the two ore tables are filled once in the static block
 * and only read afterwards. Block breaks and kills rewrite nearby item entities into their smelted
 * or cooked form. The join and tick handlers keep vanished players hidden from other clients,
 * flying, invulnerable and untargeted, and VanishHelper does the actual mode switch and tab-list
 * packets.
 */
package it.belvedor.fabric.events;

import it.belvedor.fabric.BelvedorMod;
import it.belvedor.fabric.managers.ModState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class ModEvents {

    /**
     * Ore block to the item auto-smelt produces; the break handler ignores any block missing from
     * this table.
     */
    private static final Map<Block, Item> ORE_SMELT = new HashMap<>();
    /**
     * Ore block to the item its normal break drops, used to find the item entities to replace; for
     * nether quartz both tables give quartz, so nothing is swapped.
     */
    private static final Map<Block, Item> ORE_RAW   = new HashMap<>();

    static {
        ORE_SMELT.put(Blocks.IRON_ORE, Items.IRON_INGOT);
        ORE_SMELT.put(Blocks.DEEPSLATE_IRON_ORE, Items.IRON_INGOT);
        ORE_SMELT.put(Blocks.GOLD_ORE, Items.GOLD_INGOT);
        ORE_SMELT.put(Blocks.DEEPSLATE_GOLD_ORE, Items.GOLD_INGOT);
        ORE_SMELT.put(Blocks.NETHER_GOLD_ORE, Items.GOLD_INGOT);
        ORE_SMELT.put(Blocks.COPPER_ORE, Items.COPPER_INGOT);
        ORE_SMELT.put(Blocks.DEEPSLATE_COPPER_ORE, Items.COPPER_INGOT);
        ORE_SMELT.put(Blocks.NETHER_QUARTZ_ORE, Items.QUARTZ);
        ORE_SMELT.put(Blocks.ANCIENT_DEBRIS, Items.NETHERITE_SCRAP);

        ORE_RAW.put(Blocks.IRON_ORE, Items.RAW_IRON);
        ORE_RAW.put(Blocks.DEEPSLATE_IRON_ORE, Items.RAW_IRON);
        ORE_RAW.put(Blocks.GOLD_ORE, Items.RAW_GOLD);
        ORE_RAW.put(Blocks.DEEPSLATE_GOLD_ORE, Items.RAW_GOLD);
        ORE_RAW.put(Blocks.NETHER_GOLD_ORE, Items.GOLD_NUGGET);
        ORE_RAW.put(Blocks.COPPER_ORE, Items.RAW_COPPER);
        ORE_RAW.put(Blocks.DEEPSLATE_COPPER_ORE, Items.RAW_COPPER);
        ORE_RAW.put(Blocks.NETHER_QUARTZ_ORE, Items.QUARTZ);
        ORE_RAW.put(Blocks.ANCIENT_DEBRIS, Items.ANCIENT_DEBRIS);
    }

    /**
     * Called once from the mod initializer; each step registers a callback on a different event.
     */
    public static void register() {
        registerBlockBreak();
        registerEntityDeath();
        registerJoinQuit();
        registerVanishTick();
    }

    // AutoSmelt: dopo la rottura sostituisce i drop grezzi vicini con il fuso
    private static void registerBlockBreak() {
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            // Creative breaks drop nothing, so only survival-style players with auto-smelt on,
            // breaking a block listed in ORE_SMELT, go further.
            if (!(player instanceof ServerPlayer sp)) return;
            if (sp.isCreative()) return;
            if (!ModState.hasAutoSmelt(sp.getUUID())) return;

            Item smeltResult = ORE_SMELT.get(state.getBlock());
            if (smeltResult == null) return;

            // Silk Touch: nessuna modifica
            var tool = sp.getMainHandItem();
            var enchants = tool.getEnchantments();
            boolean hasSilkTouch = false;
            // Any Silk Touch level on the main-hand tool makes the block drop itself, so the
            // search stops at the first match and the handler returns.
            for (Holder<Enchantment> holder : enchants.keySet()) {
                if (holder.is(Enchantments.SILK_TOUCH)) {
                    hasSilkTouch = true;
                    break;
                }
            }
            if (hasSilkTouch) return;

            // Snapshot immutabile di tutto ciò che serve nella lambda
            ServerLevel serverLevel = (ServerLevel) level;
            Item rawDrop = ORE_RAW.get(state.getBlock());
            // AABB(pos) is the 1x1x1 block cell; inflating by 2.5 on each side gives a 6x6x6 box
            // centred on the broken block.
            AABB searchBox = new AABB(pos).inflate(2.5);

            // Rimanda due volte sul thread del server, poi sostituisce i drop grezzi con il fuso
            serverLevel.getServer().execute(() -> serverLevel.getServer().execute(() -> {
                // Example: nether gold ore drops GOLD_NUGGET, so nuggets in the box become
                // GOLD_INGOT with the same count; quartz maps to itself and is skipped.
                if (rawDrop == null || rawDrop == smeltResult) return;
                // rawDrop e searchBox sono effectively final — accessibili nella lambda interna
                serverLevel.getEntitiesOfClass(ItemEntity.class, searchBox,
                    e -> e.getItem().is(rawDrop))
                    .forEach(e -> e.setItem(new ItemStack(smeltResult, e.getItem().getCount())));
            }));
        });
    }

    /**
     * Copper ores give 2 to 5 and quartz gives 1, each plus nextInt(fortune + 1) when fortune is
     * positive; fortune 3 adds 0 to 3. Any other block yields 1.
     */
    private static int calcDropCount(Block block, int fortune) {
        Random rand = new Random();
        if (block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE) {
            int base = 2 + rand.nextInt(4);
            return base + (fortune > 0 ? rand.nextInt(fortune + 1) : 0);
        }
        if (block == Blocks.NETHER_QUARTZ_ORE) {
            return 1 + (fortune > 0 ? rand.nextInt(fortune + 1) : 0);
        }
        return 1;
    }

    // AutoSmelt mob kill — ServerEntityCombatEvents API nativa Fabric
    private static void registerEntityDeath() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register(new ServerEntityCombatEvents.AfterKilledOtherEntity() {
            @Override
            public void afterKilledOtherEntity(ServerLevel world, Entity entity, LivingEntity killedEntity, DamageSource damageSource) {
            // Only a killing player who is not in creative and has auto-smelt on triggers the
            // cooking.
            if (!(entity instanceof ServerPlayer player)) return;
            if (player.isCreative()) return;
            if (!ModState.hasAutoSmelt(player.getUUID())) return;

            Map<Item, Item> animalSmelt = new HashMap<>();
            animalSmelt.put(Items.BEEF,          Items.COOKED_BEEF);
            animalSmelt.put(Items.PORKCHOP,      Items.COOKED_PORKCHOP);
            animalSmelt.put(Items.CHICKEN,       Items.COOKED_CHICKEN);
            animalSmelt.put(Items.MUTTON,        Items.COOKED_MUTTON);
            animalSmelt.put(Items.RABBIT,        Items.COOKED_RABBIT);
            animalSmelt.put(Items.COD,           Items.COOKED_COD);
            animalSmelt.put(Items.SALMON,        Items.COOKED_SALMON);
            animalSmelt.put(Items.TROPICAL_FISH, Items.COOKED_COD);

                // Item entities within 2 blocks of the killed entity's box whose item is a key of
                // animalSmelt; each is replaced by the cooked item at the same stack size.
                List<ItemEntity> toSmelt = world.getEntitiesOfClass(
                    ItemEntity.class,
                    killedEntity.getBoundingBox().inflate(2.0),
                    itemEntity -> animalSmelt.containsKey(itemEntity.getItem().getItem())
                );

                for (ItemEntity ie : toSmelt) {
                    Item cooked = animalSmelt.get(ie.getItem().getItem());
                    if (cooked == null) continue;
                    ie.setItem(new ItemStack(cooked, ie.getItem().getCount()));
                }
            }
        });
    }

    // Join: invia packet RIMUOVI per ogni player vanished
    private static void registerJoinQuit() {
        // Runs for each joining player and hides every online vanished player from the newcomer.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer joined = handler.player;

            for (UUID uuid : ModState.getVanished()) {
                ServerPlayer vanished = server.getPlayerList().getPlayer(uuid);
                if (vanished == null || vanished.equals(joined)) continue;

                // Removing the tab-list entry and the entity separately makes the vanished player
                // absent from both the player list and the world on the joiner's client.
                joined.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(vanished.getUUID())));
                joined.connection.send(new ClientboundRemoveEntitiesPacket(vanished.getId()));
            }

            // Se il giocatore che entra è vanished: riapplica il vanish
            if (ModState.isVanished(joined.getUUID())) {
                // Deferred as a server task, so the mode switch and packets run after this join
                // callback returns rather than inside it.
                server.execute(() -> VanishHelper.applyVanish(joined));
            }
        });
    }

    // Vanish tick: ogni 20 tick ripristina volo e invulnerabilità, azzera i target dei mob
    private static void registerVanishTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs only on ticks whose count is a multiple of 20, once a second at the normal 20
            // ticks per second.
            if (server.getTickCount() % 20 != 0) return;

            for (UUID uuid : ModState.getVanished()) {
                ServerPlayer player = server.getPlayerList().getPlayer(uuid);
                // Vanished UUIDs of offline players are skipped here; the set itself is not
                // changed.
                if (player == null) continue;

                // Fix volo se esaurito
                if (!player.getAbilities().mayfly) {
                    player.getAbilities().mayfly = true;
                    player.getAbilities().flying = true;
                    player.onUpdateAbilities();
                }

                player.setInvulnerable(true);

                // I mob che hanno come bersaglio il giocatore vanished perdono il target
                ServerLevel level = player.level();
                // Mobs within 64 blocks of the player's box whose current target is this player
                // have it cleared, so none keeps attacking.
                List<Mob> targetingMobs = level.getEntitiesOfClass(
                    Mob.class,
                    player.getBoundingBox().inflate(64.0),
                    candidate -> candidate.getTarget() == player
                );
                for (Mob mob : targetingMobs) {
                    mob.setTarget(null);
                }
            }

            // Reset invulnerable per chi NON è vanished
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                // Players flagged by neither ModState vanish nor BelvedorMod.isSparito lose
                // invulnerability once a second, except creative and spectator players, who are
                // skipped.
                if (!ModState.isVanished(p.getUUID()) && !BelvedorMod.isSparito(p.getUUID()) && p.isInvulnerable()) {
                    if (!p.isCreative() && !p.isSpectator()) {
                        p.setInvulnerable(false);
                    }
                }
            }
        });
    }
}

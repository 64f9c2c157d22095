// Stand-in for Minecraft's EntityType: an entity kind, how to make one, and a mob's raw drop.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Drops are one fixed item each, while Minecraft uses loot tables. Creating an item, experience
 * orb, tnt or firework rocket gives null here, while Minecraft makes those; for the player
 * Minecraft also gives null.
 */
public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();

    public static final EntityType<Entity> PLAYER = register("player", null, null, false);
    public static final EntityType<Entity> ITEM = register("item", null, null, false);
    public static final EntityType<Entity> EXPERIENCE_ORB = register("experience_orb", null, null, false);
    public static final EntityType<Entity> TNT = register("tnt", null, null, false);
    public static final EntityType<Entity> FIREWORK_ROCKET = register("firework_rocket", null, null, false);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, null, false);
    public static final EntityType<Snowball> SNOWBALL = register("snowball", Snowball::new, null, false);
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", LargeFireball::new, null, false);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, null, false);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, null, false);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, null, false);
    public static final EntityType<Mob> COW = register("cow", Mob::new, Items.BEEF, false);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, Items.PORKCHOP, false);
    public static final EntityType<Mob> CHICKEN = register("chicken", Mob::new, Items.CHICKEN, false);
    public static final EntityType<Mob> SHEEP = register("sheep", Mob::new, Items.MUTTON, false);
    public static final EntityType<Mob> RABBIT = register("rabbit", Mob::new, Items.RABBIT, false);
    public static final EntityType<Mob> COD = register("cod", Mob::new, Items.COD, false);
    public static final EntityType<Mob> SALMON = register("salmon", Mob::new, Items.SALMON, false);
    public static final EntityType<Mob> TROPICAL_FISH = register("tropical_fish", Mob::new, Items.TROPICAL_FISH, false);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, Items.ROTTEN_FLESH, true);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Item drop;
    private final boolean hostile;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, Item drop, boolean hostile) {
        this.id = id;
        this.factory = factory;
        this.drop = drop;
        this.hostile = hostile;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory, Item drop, boolean hostile) {
        EntityType<T> type = new EntityType<>(id, factory, drop, hostile);
        BY_ID.put(id, type);
        return type;
    }

    /** The kind with that id, or null. */
    public static EntityType<?> byId(String id) { return BY_ID.get(id.replace("minecraft:", "")); }

    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.apply(this, level); }

    /** What a mob of this kind drops when killed, or null. */
    public Item getDrop() { return drop; }
    public boolean isHostile() { return hostile; }

    @Override public String toString() { return id; }
}

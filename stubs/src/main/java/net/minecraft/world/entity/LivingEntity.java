// Stand-in for Minecraft's LivingEntity: health, effects, equipment, attributes, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Damage, effects and death are far simpler here than in Minecraft, as noted below.
 */
public abstract class LivingEntity extends Entity {
    private float maxHealth = 20;
    private float health = maxHealth;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private int arrowCount;
    private LivingEntity lastHurtBy;
    private final Map<String, Double> attributes = new TreeMap<>();

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    protected void setMaxHealth(float max) { maxHealth = max; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }
    public boolean isDeadOrDying() { return health <= 0; }
    /** Who gets the credit for this entity's death: the last living entity that hurt it. */
    public LivingEntity getKillCredit() { return lastHurtBy; }

    /**
     * A new effect always replaces one of the same kind here, while Minecraft keeps the stronger
     * or longer one.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public int getArrowCount() { return arrowCount; }
    public void setArrowCount(int count) { arrowCount = count; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /** The base values set by the attribute command, by attribute id. */
    public Map<String, Double> getAttributeBaseValues() { return attributes; }

    protected boolean isInvulnerableTo(DamageSource source) { return isInvulnerable() && !source.bypassesInvulnerability(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Every hit takes its full amount here, with no armour and no short invulnerability after
        // a hit as in Minecraft.
        if (isDeadOrDying() || isInvulnerableTo(source)) return false;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtBy = attacker;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    @Override
    public void kill(ServerLevel level) { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /** Drops the kind's raw loot, tells the killer's listeners, and leaves the level (players stay). */
    public void die(DamageSource source) {
        if (getType().getDrop() != null) {
            level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(getType().getDrop())));
        }
        if (source.getEntity() != null) {
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker()
                    .afterKilledOtherEntity((ServerLevel) level(), source.getEntity(), this, source);
        }
        // Here the body leaves at once, while Minecraft removes it after a short death animation.
        if (!(this instanceof Player)) discard();
    }

    public boolean canSpawnSprintParticle() { return isSprinting() && !isSpectator() && !isDeadOrDying(); }

    /** The per-tick checks shared by all living entities: here, the sprint particles. */
    public void baseTick() {
        if (canSpawnSprintParticle()) level().addSprintParticle(this);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        baseTick();
    }

    @Override
    public String toString() { return super.toString() + String.format(" health %.1f", health); }
}

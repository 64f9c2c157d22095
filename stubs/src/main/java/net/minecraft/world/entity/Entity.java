// Stand-in for Minecraft's Entity: position, look, motion and flags of anything in the level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Every kind gets the same 0.6 by 1.8 box here, while in Minecraft each entity type has its own
 * size.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    /** Players face +z until a teleport turns them. */
    protected float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hurtMarked;
    public double fallDistance;
    private boolean invulnerable, sprinting, removed;
    private int remainingFireTicks;
    private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Eye height is 0.85 of the height for every kind here, about 1.53, while Minecraft gives a
     * standing player 1.62.
     */
    public double getEyeY() { return y + getBbHeight() * 0.85; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    /** The unit vector the entity looks along (yaw 0 looks to +z). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    protected float getBbWidth() { return 0.6f; }
    protected float getBbHeight() { return 1.8f; }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSpectator() { return false; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public void setCustomName(Component name) { customName = name; }
    /**
     * Without a custom name this gives the bare type id, while Minecraft gives the type's
     * translatable description.
     */
    public Component getName() { return customName != null ? customName : Component.literal(type.toString()); }
    public Component getDisplayName() { return getName(); }
    public String getScoreboardName() { return uuid.toString(); }

    public DamageSources damageSources() { return new DamageSources(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public void kill(ServerLevel level) { discard(); }

    public void discard() { removed = true; level.removeEntity(this); }
    public boolean isRemoved() { return removed; }

    /** A player walks into this entity. */
    public void playerTouch(Player player) { }

    public void tick() {
        // Fire only counts down here, while Minecraft also burns the entity about once a second
        // while it is on fire.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(type + " #" + id);
        if (customName != null) sb.append(" \"").append(customName.getString()).append('"');
        sb.append(" at ").append(position());
        if (deltaMovement != Vec3.ZERO) sb.append(" motion ").append(deltaMovement);
        if (fallDistance != 0) sb.append(" fall ").append(fallDistance);
        if (remainingFireTicks > 0) sb.append(" on fire ").append(remainingFireTicks);
        return sb.toString();
    }
}

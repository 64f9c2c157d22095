// Stand-in for Fabric API's ServerEntityCombatEvents: called after an entity kills another.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class ServerEntityCombatEvents {
    public static final Event<AfterKilledOtherEntity> AFTER_KILLED_OTHER_ENTITY = new Event<>(listeners -> (level, entity, killed, source) -> {
        for (AfterKilledOtherEntity l : listeners) l.afterKilledOtherEntity(level, entity, killed, source);
    });

    @FunctionalInterface
    public interface AfterKilledOtherEntity {
        void afterKilledOtherEntity(ServerLevel world, Entity entity, LivingEntity killedEntity, DamageSource damageSource);
    }
}

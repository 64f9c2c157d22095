// Stand-in for Minecraft's DamageSource: the kind of damage, who caused it, and its death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public Entity getEntity() { return causingEntity; }
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

    /** "death.attack.ID" with the victim, and the one who caused it when there is one. */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String key = "death.attack." + msgId;
        return causingEntity == null
                ? Component.translatable(key, killed.getDisplayName())
                : Component.translatable(key, killed.getDisplayName(), causingEntity.getDisplayName());
    }
}

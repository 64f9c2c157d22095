package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Se chi causa un danno è un giocatore sparito, NON mostriamo "ucciso da <lui>".
 * Mostriamo il messaggio di morte generico, così nessuno capisce chi ha colpito davvero.
 */
@Mixin(DamageSource.class)
public class MixinMessaggioMorte {

    /**
     * This runs at RETURN, so the vanilla message is built first and replaced only for a hidden
     * attacker. getEntity is the entity responsible for the damage, so an arrow shot by a hidden
     * player also gets the generic message. Damage with no such entity (fire, lava) is told with
     * the victim's kill credit, so that one is checked then.
     */
    @Inject(method = "getLocalizedDeathMessage", at = @At("RETURN"),
            cancellable = true, require = 0)
    private void belvedor$morte(LivingEntity ucciso, CallbackInfoReturnable<Component> cir) {
        DamageSource src = (DamageSource) (Object) this;
        Entity colpevole = src.getEntity() != null ? src.getEntity() : ucciso.getKillCredit();
        if (!(colpevole instanceof Player p)) return;
        if (!BelvedorMod.isSparito(p.getUUID())) return;

        // Sostituiamo con un generico, così il messaggio non contiene
        // il nick di chi ha colpito.
        cir.setReturnValue(Component.translatable("death.attack.generic", ucciso.getDisplayName()));
    }
}

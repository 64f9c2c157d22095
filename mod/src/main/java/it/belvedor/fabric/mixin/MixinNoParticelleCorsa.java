/*
 * Hides the running particles of a hidden player by making canSpawnSprintParticle return false for
 * any Player whose UUID BelvedorMod.isSparito reports as hidden.
 */
package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Niente particelle di corsa quando un giocatore sparito corre.
 */
@Mixin(LivingEntity.class)
public class MixinNoParticelleCorsa {

    /**
     * The hook sits on LivingEntity, so it runs for every living entity; the instanceof test
     * inside keeps mobs and visible players on their normal result.
     */
    @Inject(method = "canSpawnSprintParticle", at = @At("HEAD"),
            cancellable = true, require = 0)
    private void belvedor$niente(CallbackInfoReturnable<Boolean> cir) {
        // For all other entities the callback is left untouched and vanilla decides whether the
        // particles appear.
        if ((Object) this instanceof Player p && BelvedorMod.isSparito(p.getUUID())) {
            cir.setReturnValue(false);
        }
    }
}

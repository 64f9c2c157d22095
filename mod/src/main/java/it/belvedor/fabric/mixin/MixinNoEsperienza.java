/*
 * Stops a hidden player from taking an experience orb by cancelling the orb's touch handling
 * whenever BelvedorMod.isSparito reports that player's UUID as hidden.
 */
package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Impedisce ai giocatori spariti di raccogliere l'esperienza.
 */
@Mixin(ExperienceOrb.class)
public class MixinNoEsperienza {

    /**
     * This hooks at HEAD, so the orb's own pickup logic never runs for a hidden player; the orb
     * stays in the world and others can still collect it.
     */
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void belvedor$bloccaXp(Player player, CallbackInfo ci) {
        // Only the player touching the orb is checked, so visible players nearby are not affected.
        if (BelvedorMod.isSparito(player.getUUID())) ci.cancel();
    }
}

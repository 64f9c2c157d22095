/*
 * Keeps a hidden player from picking up dropped items by cancelling ItemEntity's touch handling
 * whenever BelvedorMod.isSparito reports that player's UUID as hidden.
 */
package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Impedisce ai giocatori spariti di raccogliere oggetti a terra.
 */
@Mixin(ItemEntity.class)
public class MixinNoRaccolta {

    /**
     * Hooked at HEAD, so the item is never moved into the hidden player's inventory; it stays on
     * the ground for others to collect.
     */
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void belvedor$bloccaRaccolta(Player player, CallbackInfo ci) {
        // Only the touching player is checked; visible players pick items up as usual.
        if (BelvedorMod.isSparito(player.getUUID())) ci.cancel();
    }
}

package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Toglie dal conteggio dei giocatori della PlayerList chi è sparito,
 * senza mai scendere sotto zero.
 * Nessun effetto se non ci sono spariti.
 */
@Mixin(PlayerList.class)
public class MixinConteggio {

    /**
     * This runs at RETURN, so the vanilla count is taken first and then reduced. Example: 5 online
     * and 2 hidden gives 3. With 2 online and 3 hidden, the result is clamped to 0.
     */
    @Inject(method = "getPlayerCount", at = @At("RETURN"), cancellable = true, require = 0)
    private void belvedor$conta(CallbackInfoReturnable<Integer> cir) {
        int spariti = BelvedorMod.contaSpariti();
        if (spariti <= 0) return;
        cir.setReturnValue(Math.max(0, cir.getReturnValue() - spariti));
    }
}

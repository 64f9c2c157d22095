package it.belvedor.fabric.mixin;

import net.minecraft.world.level.block.ChestBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Le casse si aprono anche se hanno un blocco opaco sopra.
 * Nel gioco normale non si aprono; col mod sì.
 */
@Mixin(ChestBlock.class)
public class MixinChestSottoBlocco {

    /**
     * This runs at HEAD and always returns false, so the vanilla check never runs and nothing
     * counts as blocking the chest. With require = 0, a missing target method skips the mixin
     * silently and chests stay vanilla.
     */
    @Inject(method = "isChestBlockedAt", at = @At("HEAD"),
            cancellable = true, require = 0)
    private static void belvedor_apriSempre(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}

package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ogni slot che tiene più di 1 oggetto arriva a tenerne fino a 99,
 * il massimo che il salvataggio accetta.
 * Gli slot da 1 oggetto restano come sono.
 */
@Mixin(Slot.class)
public class MixinSlotStackLimit {

    /**
     * Both overloads are hooked, so a slot gives the same limit whether or not it is asked about a
     * specific item. Example: 64 or 16 becomes 99. A limit of 1 (or 0) is kept, so
     * single-item slots are unchanged.
     */
    @Inject(method = "getMaxStackSize()I", at = @At("RETURN"),
            cancellable = true, require = 0)
    private void belvedor_slotStack(CallbackInfoReturnable<Integer> cir) {
        if (cir.getReturnValue() > 1) cir.setReturnValue(BelvedorMod.LIMITE_STACK);
    }

    @Inject(method = "getMaxStackSize(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At("RETURN"), cancellable = true, require = 0)
    private void belvedor_slotStackOggetto(CallbackInfoReturnable<Integer> cir) {
        if (cir.getReturnValue() > 1) cir.setReturnValue(BelvedorMod.LIMITE_STACK);
    }
}

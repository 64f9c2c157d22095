package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gli oggetti impilabili arrivano a stack da 99, il massimo che il salvataggio accetta.
 * Quelli che non si impilano (stack massimo 1) restano come sono.
 */
@Mixin(ItemStack.class)
public class MixinStackLimit {

    /**
     * Any stack whose vanilla maximum is above 1 becomes 99, including those that stop at 16. A
     * larger count could not be saved: the item format takes counts from 1 to 99.
     * Items with a maximum of 1, such as tools and armour, still don't stack.
     */
    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true, require = 0)
    private void belvedor$stack(CallbackInfoReturnable<Integer> cir) {
        if (cir.getReturnValue() > 1) cir.setReturnValue(BelvedorMod.LIMITE_STACK);
    }
}

package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * L'oggetto-campione del filtro hopper non esce mai.
 * Quando da un hopper filtro si toglie qualcosa dallo slot 0,
 * esce solo quello in più e 1 oggetto resta sempre dentro.
 */
@Mixin(RandomizableContainerBlockEntity.class)
public class MixinFiltroCampione {

    /**
     * Hoppers inherit removeItem from RandomizableContainerBlockEntity, so the hook goes here and
     * the checks below narrow it to filter hoppers. Other containers and other slots keep vanilla
     * behaviour.
     */
    @Inject(method = "removeItem", at = @At("HEAD"),
            cancellable = true, require = 0)
    private void belvedor_tieniCampione(int slot, int amount,
                                        CallbackInfoReturnable<ItemStack> cir) {
        if (slot != 0) return;
        if (!((Object) this instanceof HopperBlockEntity h)) return;
        if (!BelvedorMod.isFiltroHopper(h)) return;

        ItemStack s0 = h.getItem(0);
        // Se nello slot c'è solo il campione (o niente), non esce nulla.
        if (s0.getCount() <= 1) {
            cir.setReturnValue(ItemStack.EMPTY);
        } else {
            // Toglie quelli in più, lasciando 1 campione.
            int togli = Math.min(amount, s0.getCount() - 1);
            ItemStack tolto = s0.split(togli);
            // The vanilla removeItem is skipped, so the block entity has to be marked changed here
            // for the new count to be saved.
            h.setChanged();
            cir.setReturnValue(tolto);
        }
    }
}

package it.belvedor.fabric.mixin;

import net.minecraft.world.level.block.entity.HopperBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Hopper velocizzati: attesa di 1 tick (invece di 8) tra un trasferimento e l'altro.
 */
@Mixin(HopperBlockEntity.class)
public class MixinHopperVeloce {

    /**
     * Every int constant 8 in tryMoveItems becomes 1. This is the cooldown set after a transfer,
     * so a hopper moves items every tick instead of every 8. With require = 0, a missing target
     * leaves hoppers at vanilla speed.
     */
    @ModifyConstant(method = "tryMoveItems", constant = @Constant(intValue = 8), require = 0)
    private static int belvedor_hopperVeloce(int originale) {
        return 1;
    }
}

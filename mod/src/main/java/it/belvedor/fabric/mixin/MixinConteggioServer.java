package it.belvedor.fabric.mixin;

import it.belvedor.fabric.BelvedorMod;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Riduce il numero di "N/Max" giocatori che il server dice al client,
 * in modo da non far capire che c'è qualcuno in più (i giocatori spariti).
 */
@Mixin(MinecraftServer.class)
public abstract class MixinConteggioServer {

    @Inject(method = "getPlayerCount", at = @At("RETURN"),
            cancellable = true, require = 0)
    private void belvedor_nascondiSpariti(CallbackInfoReturnable<Integer> cir) {
        // Unlike MixinConteggio, the value is always rewritten, even with no hidden players. It
        // starts from the players online, since the player list's count is already reduced.
        // Example: 1 online and 3 hidden gives -2, which is raised to 0.
        int nuovo = ((MinecraftServer) (Object) this).getPlayerList().getPlayers().size() - BelvedorMod.contaSpariti();
        if (nuovo < 0) nuovo = 0;
        cir.setReturnValue(nuovo);
    }
}

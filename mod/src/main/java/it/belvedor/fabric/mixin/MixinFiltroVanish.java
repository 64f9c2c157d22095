package it.belvedor.fabric.mixin;

import io.netty.channel.ChannelFutureListener;

import it.belvedor.fabric.BelvedorMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Filtra il pacchetto con le info sui giocatori connessi.
 * Chi riceve il pacchetto non ottiene le voci dei giocatori che non può vedere
 * (gli spariti, per chi non ha belvedor.vedispariti), così la TAB non li mostra.
 */
@Mixin(ServerCommonPacketListenerImpl.class)
public abstract class MixinFiltroVanish {

    @Shadow @Final protected MinecraftServer server;

    /**
     * The single-argument overload, used to send the rebuilt packet. If that packet comes back
     * through this hook, every entry in it already passed puoVedere, so it goes out unchanged.
     */
    @Shadow public abstract void send(Packet<?> pkt);

    @Inject(method = "send(Lnet/minecraft/network/protocol/Packet;Lio/netty/channel/ChannelFutureListener;)V",
            at = @At("HEAD"), cancellable = true)
    public void belvedor_filtraSpariti(Packet<?> packet, ChannelFutureListener listener, CallbackInfo ci) {
        // Solo le connessioni di gioco e solo i pacchetti di tipo info-giocatori.
        if (!(((Object) this) instanceof ServerGamePacketListenerImpl gl)) return;
        if (!(packet instanceof ClientboundPlayerInfoUpdatePacket info)) return;

        List<ServerPlayer> visibili = new ArrayList<>();
        int contaVisibili = 0;
        // An entry whose profile is not in the player list gives a null altro. If puoVedere
        // accepts it, it counts as visible, but it cannot go into the rebuilt packet, which is
        // made from ServerPlayer objects. That is why the count and the list are kept apart.
        for (ClientboundPlayerInfoUpdatePacket.Entry e : info.entries()) {
            ServerPlayer altro = server.getPlayerList().getPlayer(e.profileId());
            if (BelvedorMod.puoVedere(altro, gl.player)) {
                contaVisibili++;
                if (altro != null) visibili.add(altro);
            }
        }

        // Se tutte le voci sono visibili al ricevitore, il pacchetto passa immutato.
        if (contaVisibili == info.entries().size()) return;

        // Se resta almeno una voce visibile, riscriviamo il pacchetto solo con quelle.
        if (!visibili.isEmpty()) {
            // The new packet keeps the original actions, but its entries are rebuilt from the
            // visible players themselves, not copied from the old entries.
            this.send(new ClientboundPlayerInfoUpdatePacket(info.actions(), visibili));
        }
        // The original packet is cancelled either way. When no visible entry remains, the receiver
        // gets nothing at all.
        ci.cancel();
    }
}

// Stand-in for Minecraft's ServerCommonPacketListenerImpl: the server end of a client connection.
package net.minecraft.server.network;

import io.netty.channel.ChannelFutureListener;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;

public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;

    protected ServerCommonPacketListenerImpl(MinecraftServer server) { this.server = server; }

    public void send(Packet<?> packet) { send(packet, null); }

    public void send(Packet<?> packet, ChannelFutureListener listener) { receive(packet); }

    /** The client's side of the wire: it takes in what was sent. */
    protected abstract void receive(Packet<?> packet);
}

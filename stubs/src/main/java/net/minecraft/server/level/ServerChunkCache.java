// Stand-in for Minecraft's ServerChunkCache. The stand-in world has no chunks to track.
package net.minecraft.server.level;

public class ServerChunkCache {
    /** The game updates which chunks follow the player; the stand-in has no chunk tracking. */
    public void move(ServerPlayer player) { }
}

// Stand-in for Minecraft's ServerLevel: the server's world, ticking its entities and hoppers.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server) { super(server); }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    /**
     * Ticks only entities and hoppers; the game also ticks weather, time and all ticking block
     * entities.
     */
    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        for (Map.Entry<BlockPos, BlockEntity> e : List.copyOf(blockEntities.entrySet())) {
            if (e.getValue() instanceof HopperBlockEntity hopper) {
                HopperBlockEntity.pushItemsTick(this, e.getKey(), getBlockState(e.getKey()), hopper);
            }
        }
    }
}

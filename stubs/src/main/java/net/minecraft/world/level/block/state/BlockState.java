// Stand-in for Minecraft's BlockState: a block as placed (the stand-in's blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean isSolid() { return getBlock.isSolid(); }
    public boolean isAir() { return getBlock == Blocks.AIR; }
    @Override public String toString() { return getBlock.toString(); }
}

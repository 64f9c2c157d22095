// Stand-in for Minecraft's Level: a flat world (solid below y=64, air above) with its blocks,
// block entities and entities, and a record of the explosions, sounds and sprint particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

/**
 * Stores only changed blocks in a map and falls back to stone or air by height. Setting a block
 * also creates or drops its block entity.
 */
public class Level {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public static final int GROUND = 64;
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("dimension", "minecraft:overworld");

    protected final MinecraftServer server;
    /** Blocks that differ from the flat world. */
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<String> explosions = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public int sprintParticles;

    public Level(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    /** The stand-in's server holds one level, the overworld. */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public Scoreboard getScoreboard() { return server.getScoreboard(); }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, (pos.getY() < GROUND ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    /**
     * Always returns true and updates no neighbours; Minecraft's returns false when the state is
     * unchanged.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        BlockEntity entity = state.getBlock().newBlockEntity(pos);
        if (entity != null) {
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        } else {
            blockEntities.remove(pos);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos) { return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Always true and allows duplicates; Minecraft's refuses an entity whose UUID is already in
     * the level.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.location() + " at " + pos);
    }

    /** Records the explosion; with NONE no block is broken, and the stand-in deals no damage. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(String.format("radius %.0f at (%.1f, %.1f, %.1f), %s", radius, x, y, z, interaction));
    }

    public void addSprintParticle(Entity entity) { sprintParticles++; }

    public Map<BlockPos, BlockState> changedBlocks() { return blocks; }
    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }
}

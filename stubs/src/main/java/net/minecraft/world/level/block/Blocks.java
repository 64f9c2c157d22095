// Stand-in for Minecraft's Blocks: the blocks the program and its console use.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class Blocks {
    public static final Block AIR = new Block("air", false, null, 0, null);
    public static final Block FIRE = new Block("fire", false, null, 0, null);
    public static final Block STONE = new Block("stone", true, Items.COBBLESTONE, 1, null);
    public static final Block COBBLESTONE = new Block("cobblestone", true, null, 1, null);
    public static final Block DIRT = new Block("dirt", true, null, 1, null);
    public static final Block CHEST = new ChestBlock("chest");
    public static final Block HOPPER = new Block("hopper", false, null, 1, HopperBlockEntity::new);
    public static final Block IRON_ORE = new Block("iron_ore", true, Items.RAW_IRON, 1, null);
    public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", true, Items.RAW_IRON, 1, null);
    public static final Block GOLD_ORE = new Block("gold_ore", true, Items.RAW_GOLD, 1, null);
    public static final Block DEEPSLATE_GOLD_ORE = new Block("deepslate_gold_ore", true, Items.RAW_GOLD, 1, null);
    /**
     * Copper ore and nether gold ore always drop exactly 2 here, while in Minecraft the count is
     * random and Fortune raises it.
     */
    public static final Block NETHER_GOLD_ORE = new Block("nether_gold_ore", true, Items.GOLD_NUGGET, 2, null);
    public static final Block COPPER_ORE = new Block("copper_ore", true, Items.RAW_COPPER, 2, null);
    public static final Block DEEPSLATE_COPPER_ORE = new Block("deepslate_copper_ore", true, Items.RAW_COPPER, 2, null);
    public static final Block NETHER_QUARTZ_ORE = new Block("nether_quartz_ore", true, Items.QUARTZ, 1, null);
    public static final Block ANCIENT_DEBRIS = new Block("ancient_debris", true, null, 1, null);
}

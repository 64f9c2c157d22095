// Stand-in for Minecraft's Item: an item kind with its stack size and durability, registered by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    private final String id;
    final int maxStackSize;
    final int maxDamage;

    public Item(String id, int maxStackSize, int maxDamage) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        BY_ID.put(id, this);
    }

    /** The item with that id ("cobblestone" or "minecraft:cobblestone"), or null. */
    public static Item byId(String id) {
        Items.AIR.getId(); // loading Items registers every item
        return BY_ID.get(id.replace("minecraft:", ""));
    }

    public String getId() { return id; }

    @Override public String toString() { return id; }
}

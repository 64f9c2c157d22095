// Stand-in for Minecraft's Enchantments: the keys of the enchantments, and their holders by name.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class Enchantments {
    private static final Map<String, Holder<Enchantment>> BY_NAME = new HashMap<>();

    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch");

    private static ResourceKey<Enchantment> register(String name) {
        ResourceKey<Enchantment> key = new ResourceKey<>("enchantment", "minecraft:" + name);
        BY_NAME.put(name, new Holder.Reference<>(key, new Enchantment(name)));
        return key;
    }

    /** The enchantment registered under that name, or null. */
    public static Holder<Enchantment> byName(String name) { return BY_NAME.get(name.replace("minecraft:", "")); }
}

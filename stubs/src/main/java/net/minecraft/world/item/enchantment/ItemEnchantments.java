// Stand-in for Minecraft's ItemEnchantments: an item's enchantments and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Maps enchantments to levels. A missing enchantment reads as 0, and with returns a new copy
 * holding the changed level.
 */
public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = levels; }

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        levels.forEach((e, l) -> sb.append(sb.isEmpty() ? "" : ", ").append(e.value().name()).append(' ').append(l));
        return sb.toString();
    }
}

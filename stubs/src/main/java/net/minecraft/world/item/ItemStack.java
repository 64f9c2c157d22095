// Stand-in for Minecraft's ItemStack: an item, a count and data components, with its NBT codec.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Unit;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Holds an item, a count and a map of components. Split, copy and grow reshape stacks, and CODEC
 * turns a stack into a map of id, count and components, and back.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** {id, count (1 to 99), components}; the stand-in keeps damage, unbreakable, custom name and enchantments. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            Map<String, T> map = ops.getMapValues(input).result().orElse(null);
            if (map == null || !map.containsKey("id")) return DataResult.error("Not an item stack: " + input);
            Item item = ops.getStringValue(map.get("id")).result().map(Item::byId).orElse(null);
            if (item == null || item == Items.AIR) return DataResult.error("Unknown item: " + map.get("id"));
            // The count is not range-checked when reading, unlike Minecraft's codec, which rejects
            // counts outside 1 to 99.
            int count = map.containsKey("count") ? ops.getNumberValue(map.get("count")).result().orElse(1).intValue() : 1;
            ItemStack stack = new ItemStack(item, count);
            Map<String, T> comps = map.containsKey("components") ? ops.getMapValues(map.get("components")).result().orElse(Map.of()) : Map.of();
            comps.forEach((key, value) -> {
                switch (key) {
                    case "minecraft:damage" -> ops.getNumberValue(value).result().ifPresent(n -> stack.set(DataComponents.DAMAGE, n.intValue()));
                    case "minecraft:unbreakable" -> stack.set(DataComponents.UNBREAKABLE, Unit.INSTANCE);
                    // Only a plain string name is read; Minecraft's codec also takes full text
                    // components.
                    case "minecraft:custom_name" -> ops.getStringValue(value).result().ifPresent(n -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(n)));
                    case "minecraft:enchantments" -> ops.getMapValues(value).result().orElse(Map.of()).forEach((name, level) -> {
                        Holder<Enchantment> e = Enchantments.byName(name);
                        // Unknown enchantment names are skipped here; Minecraft's codec fails on
                        // them.
                        if (e != null) stack.enchant(e, ops.getNumberValue(level).result().orElse(1).intValue());
                    });
                    default -> { }
                }
            });
            return DataResult.success(stack);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("Empty stack");
            if (stack.count > 99) return DataResult.error("Item count " + stack.count + " is outside 1 to 99");
            Map<String, T> comps = new LinkedHashMap<>();
            if (stack.has(DataComponents.DAMAGE)) comps.put("minecraft:damage", ops.createInt(stack.getDamageValue()));
            if (stack.has(DataComponents.UNBREAKABLE)) comps.put("minecraft:unbreakable", ops.createMap(Map.of()));
            if (stack.has(DataComponents.CUSTOM_NAME)) comps.put("minecraft:custom_name", ops.createString(stack.get(DataComponents.CUSTOM_NAME).getString()));
            if (stack.has(DataComponents.ENCHANTMENTS)) {
                Map<String, T> levels = new LinkedHashMap<>();
                ItemEnchantments enchantments = stack.getEnchantments();
                for (Holder<Enchantment> e : enchantments.keySet()) levels.put(e.value().name(), ops.createInt(enchantments.getLevel(e)));
                comps.put("minecraft:enchantments", ops.createMap(levels));
            }
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString("minecraft:" + stack.item.getId()));
            map.put("count", ops.createInt(stack.count));
            if (!comps.isEmpty()) map.put("components", ops.createMap(comps));
            return DataResult.success(ops.createMap(map));
        }
    };

    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack, with no fallback to item defaults as in Minecraft,
     * so has() is false for an unset damage.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack taken = copyWithCount(n);
        shrink(n);
        return taken;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Comes from the item alone; Minecraft's reads the stack's max stack size component.
     */
    public int getMaxStackSize() { return item.maxStackSize; }
    public int getMaxDamage() { return item.maxDamage; }
    public boolean isDamageableItem() { return item.maxDamage > 0 && !has(DataComponents.UNBREAKABLE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Objects.requireNonNullElse(get(DataComponents.DAMAGE), 0); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }

    /** Wear from use: one point of damage a use; the item breaks at its durability. */
    public void hurtAndBreak(int amount) {
        // No Unbreaking roll and no creative-player skip here, unlike Minecraft.
        if (!isDamageableItem()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) shrink(1);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) components.put(type, value); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<T> type) { return (T) components.remove(type); }

    public ItemEnchantments getEnchantments() {
        return Objects.requireNonNullElse(get(DataComponents.ENCHANTMENTS), ItemEnchantments.EMPTY);
    }
    /**
     * Replaces any existing level; Minecraft's enchant keeps the higher level.
     */
    public void enchant(Holder<Enchantment> enchantment, int level) { set(DataComponents.ENCHANTMENTS, getEnchantments().with(enchantment, level)); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override
    public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components); }
}

// Stand-in for Minecraft's Enchantment: only its name.
package net.minecraft.world.item.enchantment;

public record Enchantment(String name) {
}

// Stand-in for Minecraft's DataComponentType: the id of one kind of item data.
package net.minecraft.core.component;

public record DataComponentType<T>(String id) {
    @Override public String toString() { return id; }
}

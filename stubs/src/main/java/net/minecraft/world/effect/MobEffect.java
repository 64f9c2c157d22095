// Stand-in for Minecraft's MobEffect: only its name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}

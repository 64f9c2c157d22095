// Stand-in for Minecraft's SoundEvent: a sound's id.
package net.minecraft.sounds;

public record SoundEvent(String location) {
}

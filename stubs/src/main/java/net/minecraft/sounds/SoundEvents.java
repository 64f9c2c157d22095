// Stand-in for Minecraft's SoundEvents: the sounds the program plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = new Holder.Reference<>(
            new ResourceKey<>("sound_event", "minecraft:entity.generic.explode"), new SoundEvent("minecraft:entity.generic.explode"));
}

// Stand-in for Minecraft's MobEffects: the effects the program gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/**
 * Each effect is a holder made on the spot that carries only its name, whereas Minecraft registers
 * its effects in the game's effect registry.
 */
public class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> SLOWNESS = register("slowness");
    public static final Holder<MobEffect> HASTE = register("haste");
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue");
    public static final Holder<MobEffect> STRENGTH = register("strength");
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> RESISTANCE = register("resistance");
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing");
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> WEAKNESS = register("weakness");
    public static final Holder<MobEffect> SATURATION = register("saturation");
    public static final Holder<MobEffect> GLOWING = register("glowing");
    public static final Holder<MobEffect> LEVITATION = register("levitation");
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");

    private static Holder<MobEffect> register(String name) {
        return new Holder.Reference<>(new ResourceKey<>("mob_effect", "minecraft:" + name), new MobEffect(name));
    }
}

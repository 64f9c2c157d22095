// Stand-in for Minecraft's MobEffectInstance: an effect with its level and remaining ticks (-1: infinite).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        if (duration == -1) return true;
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.value().name() + " " + (amplifier + 1) + " (" + (duration == -1 ? "infinite" : duration + " ticks")
                + (visible ? "" : ", no particles") + ")";
    }
}

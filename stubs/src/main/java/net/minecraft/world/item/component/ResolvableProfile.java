// Stand-in for Minecraft's ResolvableProfile: the player profile a head shows, here kept by name
// until the game would resolve it.
package net.minecraft.world.item.component;

public record ResolvableProfile(String name) {
    public static ResolvableProfile createUnresolved(String name) { return new ResolvableProfile(name); }

    @Override public String toString() { return "profile of " + name; }
}

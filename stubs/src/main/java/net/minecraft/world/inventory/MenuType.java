// Stand-in for Minecraft's MenuType: the kind of screen a menu shows.
package net.minecraft.world.inventory;

public record MenuType(String id) {
    public static final MenuType GENERIC_9x3 = new MenuType("generic_9x3");
    public static final MenuType GENERIC_9x6 = new MenuType("generic_9x6");
}

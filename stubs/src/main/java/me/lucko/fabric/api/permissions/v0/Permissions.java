// Stand-in for fabric-permissions-api's Permissions: with no permissions provider installed,
// every check falls back to the op level given with the permission.
package me.lucko.fabric.api.permissions.v0;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class Permissions {
    public static boolean check(CommandSourceStack source, String permission, int defaultRequiredLevel) {
        return source.hasPermission(defaultRequiredLevel);
    }

    public static boolean check(Entity entity, String permission, int defaultRequiredLevel) {
        return entity instanceof ServerPlayer player && check(player.createCommandSourceStack(), permission, defaultRequiredLevel);
    }

    public static Predicate<CommandSourceStack> require(String permission, int defaultRequiredLevel) {
        return source -> check(source, permission, defaultRequiredLevel);
    }
}

// Stand-in for Minecraft's DamageSources: makes the damage sources the program uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, false); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, true); }
}

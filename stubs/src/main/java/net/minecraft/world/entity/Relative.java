// Stand-in for Minecraft's Relative: the teleport coordinates taken as relative (the program names none).
package net.minecraft.world.entity;

public enum Relative { }

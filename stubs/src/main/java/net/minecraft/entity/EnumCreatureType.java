// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity;

public enum EnumCreatureType { CREATURE }

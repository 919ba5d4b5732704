// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.util;

public enum EnumParticleTypes { FLAME, CLOUD, SMOKE_NORMAL, SMOKE_LARGE, SNOW_SHOVEL }

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.init;

import net.minecraft.block.Block;

/**
 * Declares a small set of blocks by registry name, each a new instance, where the game fetches its
 * registered blocks.
 */
public class Blocks {
    public static final Block field_150350_a = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block field_150346_d = new Block("dirt", true, false);
    public static final Block field_150349_c = new Block("grass", true, false);
    public static final Block field_150357_h = new Block("bedrock", true, false);
    public static final Block field_150355_j = new Block("water", false, false);
    public static final Block field_150358_i = new Block("flowing_water", false, false);
    public static final Block field_150432_aD = new Block("ice", true, false);
    public static final Block field_150431_aC = new Block("snow_layer", false, false);
    public static final Block field_150480_ab = new Block("fire", false, false);
    public static final Block field_185774_da = new Block("grass_path", true, false);
    public static final Block field_150329_H = new Block("tallgrass", false, true);
    public static final Block field_150327_N = new Block("yellow_flower", false, true);
    public static final Block field_150328_O = new Block("red_flower", false, true);
    public static final Block field_150398_cm = new Block("double_plant", false, true);
    public static final Block field_150395_bd = new Block("vine", false, true);
    public static final Block field_150345_g = new Block("sapling", false, true);
    public static final Block field_150436_aH = new Block("reeds", false, false);
    public static final Block field_150434_aF = new Block("cactus", true, false);
    public static final Block field_150364_r = new Block("log", true, true);
    public static final Block field_150363_s = new Block("log2", true, true);
    public static final Block field_150362_t = new Block("leaves", true, true);
    public static final Block field_150361_u = new Block("leaves2", true, true);
}

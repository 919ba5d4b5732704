// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;

public class Items {
    public static final Item AIR = new Item();
    public static final Item RAW_MEAT = new ItemFood(3, 0.3F, true);
    public static final Item field_151014_N = new Item();
    public static final Item field_151080_bb = new Item();
    public static final Item field_151081_bc = new Item();
    public static final Item field_185163_cU = new Item();
}

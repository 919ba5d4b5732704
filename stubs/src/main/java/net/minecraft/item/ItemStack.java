// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.item;

import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    private final Item item;
    public int count;
    public NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item func_77973_b() {
        return item;
    }

    public void func_190918_g(int amount) {
        count -= amount;
    }

    public boolean func_190926_b() {
        return item == null || item == Items.AIR || count <= 0;
    }
}

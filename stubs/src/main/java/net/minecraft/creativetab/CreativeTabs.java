// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.creativetab;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class CreativeTabs {
    public CreativeTabs(String label) {
    }

    public abstract ItemStack func_78016_d();

    /** What the tab shows: each registered item adds its stacks for this tab. */
    public NonNullList<ItemStack> listItems() {
        NonNullList<ItemStack> items = new NonNullList<>();
        for (Item item : Item.REGISTRY) {
            item.func_150895_a(this, items);
        }
        return items;
    }
}

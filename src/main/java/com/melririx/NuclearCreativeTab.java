/*
 * Holds the mod's creative tab, whose icon is built from NuclearItems.TAB_ICON each time the icon
 * is requested.
 */
package com.melririx;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public final class NuclearCreativeTab {

    public static final CreativeTabs TAB = new CreativeTabs("melririx") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(NuclearItems.TAB_ICON);
        }
    };

    private NuclearCreativeTab() {
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemFood extends Item {
    public final int healAmount;

    public ItemFood(int healAmount, float saturation, boolean wolfFood) {
        this.healAmount = healAmount;
    }

    public ItemFood func_77848_i() {
        return this;
    }

    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
    }

    /** Eating: feeds the player, calls func_77849_c, and uses up one of the stack. */
    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase user) {
        if (user instanceof EntityPlayer) {
            ((EntityPlayer) user).addFood(healAmount);
            func_77849_c(stack, world, (EntityPlayer) user);
        }
        stack.func_190918_g(1);
        return stack;
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    public static final RegistryNamespaced<ResourceLocation, Item> REGISTRY = new RegistryNamespaced<>();
    public CreativeTabs tab;

    /**
     * This setter and the four below ignore their input here, while Minecraft stores the name,
     * stack limit, subtypes flag, max damage and the no-repair flag.
     */
    public Item func_77655_b(String name) {
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public Item func_77625_d(int size) {
        return this;
    }

    public Item func_77627_a(boolean hasSubtypes) {
        return this;
    }

    public Item func_77656_e(int damage) {
        return this;
    }

    public Item setNoRepair() {
        return this;
    }

    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (this.tab == tab) {
            items.add(new ItemStack(this));
        }
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** Called when the player finishes using the item, as eating. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase user) {
        return stack;
    }
}

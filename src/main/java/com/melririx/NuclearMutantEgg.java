/*
 * Spawn egg that places a vanilla animal by its entity id and turns it into a mutant through
 * MelriRixSystems.forceMutant. It lists one stack tagged with that id, and only in the mod's
 * creative tab. When used, it spawns beside the clicked face, or inside the clicked block if that
 * block is air. It consumes one egg unless the player's field_75098_d is set.
 */
package com.melririx;

import com.melririx.core.MelriRixSystems;

import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class NuclearMutantEgg extends ItemMonsterPlacer {

    private final String entityId;
    private final int primaryColor;
    private final int secondaryColor;

    public NuclearMutantEgg(String entityId, int primaryColor, int secondaryColor) {
        this.entityId = entityId;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        func_77625_d(64);
        func_77637_a(NuclearCreativeTab.TAB);
        func_77627_a(false);
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    /**
     * Lists nothing for any other tab; the single stack gets entityId attached through
     * func_185078_a.
     */
    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (tab == NuclearCreativeTab.TAB) {
            ItemStack stack = new ItemStack(this);
            func_185078_a(stack, new ResourceLocation(entityId));
            items.add(stack);
        }
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Returns SUCCESS without spawning while field_72995_K is set, so the entity is created
        // only when that flag is false.
        if (world.field_72995_K) {
            return EnumActionResult.SUCCESS;
        }

        ItemStack stack = player.func_184586_b(hand);
        IBlockState state = world.func_180495_p(pos);
        BlockPos spawnPos = pos.func_177972_a(facing);

        // If the clicked block is air, the spawn uses that position instead of the neighbour on
        // the clicked face. The entity is centred at +0.5 on x and z and stands at the block's
        // lower y.
        if (state.func_177230_c().isAir(state, world, pos)) {
            spawnPos = pos;
        }

        Entity spawned = func_77840_a(world, new ResourceLocation(entityId),
                spawnPos.func_177958_n() + 0.5D, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5D);

        // A null or non-animal result returns FAIL and keeps the egg. For an animal, the mutant
        // state is forced before the stack is reduced.
        if (spawned instanceof EntityAnimal) {
            MelriRixSystems.forceMutant((EntityAnimal) spawned);
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }
            return EnumActionResult.SUCCESS;
        }

        return EnumActionResult.FAIL;
    }
}

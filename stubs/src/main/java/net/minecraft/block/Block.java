// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Block {
    /** Every block by its id, the byte a world column stores. */
    public static final List<Block> BY_ID = new ArrayList<>();
    public final String name;
    public final byte id;
    public final boolean solid;
    public final boolean flammable;
    private final IBlockState defaultState = () -> this;

    public Block(String name, boolean solid, boolean flammable) {
        this.name = name;
        this.solid = solid;
        this.flammable = flammable;
        this.id = (byte) BY_ID.size();
        BY_ID.add(this);
    }

    public IBlockState func_176223_P() {
        return defaultState;
    }

    public boolean isAir(IBlockState state, World world, BlockPos pos) {
        return this == Blocks.field_150350_a;
    }

    public boolean isFlammable(World world, BlockPos pos, EnumFacing face) {
        return flammable;
    }

    /** A block may stand where the block under it is solid. */
    public boolean func_176196_c(World world, BlockPos pos) {
        return world.func_180495_p(pos.func_177977_b()).func_177230_c().solid;
    }
}

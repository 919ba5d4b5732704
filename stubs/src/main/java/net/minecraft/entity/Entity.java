// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity;

import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Keeps position, size, fire ticks and extra data as plain fields; burning deals no damage here,
 * and the game's motion and collision are absent.
 */
public class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70128_L;
    public boolean field_70122_E = true;
    public boolean field_70123_F;
    public int field_70173_aa;
    /** Ticks left burning. */
    public int fire;
    public String customName = "";
    protected float width = 0.6F;
    protected float height = 1.8F;
    private final NBTTagCompound entityData = new NBTTagCompound();

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public void setPosition(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public NBTTagCompound getEntityData() {
        return entityData;
    }

    public double func_70011_f(double x, double y, double z) {
        return Math.sqrt((field_70165_t - x) * (field_70165_t - x) + (field_70163_u - y) * (field_70163_u - y)
                + (field_70161_v - z) * (field_70161_v - z));
    }

    public double func_70068_e(Entity other) {
        double distance = func_70011_f(other.field_70165_t, other.field_70163_u, other.field_70161_v);
        return distance * distance;
    }

    public void func_70015_d(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u, field_70161_v);
    }

    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(field_70165_t - width / 2, field_70163_u, field_70161_v - width / 2,
                field_70165_t + width / 2, field_70163_u + height, field_70161_v + width / 2);
    }

    public float func_70047_e() {
        return height * 0.85F;
    }

    /**
     * Only still water at the feet counts; the game also counts flowing water and checks the whole
     * bounding box.
     */
    public boolean func_70090_H() {
        return field_70170_p.func_180495_p(func_180425_c()).func_177230_c() == Blocks.field_150355_j;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public String func_70005_c_() {
        return customName.isEmpty() ? getClass().getSimpleName().replace("Entity", "") : customName;
    }

    public void func_96094_a(String name) {
        customName = name;
    }

    public void func_174805_g(boolean alwaysRender) {
    }

    public void onUpdate() {
        field_70173_aa++;
        if (fire > 0) {
            fire--;
        }
    }
}

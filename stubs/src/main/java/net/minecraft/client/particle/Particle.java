// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Each update stores the old position, ages the particle, then adds the motion with no gravity,
 * drag or collision, unlike the game; rendering draws nothing.
 */
public class Particle {
    public static double field_70556_an;
    public static double field_70554_ao;
    public static double field_70555_ap;
    protected World field_187122_b;
    protected double field_187123_c;
    protected double field_187124_d;
    protected double field_187125_e;
    protected double field_187126_f;
    protected double field_187127_g;
    protected double field_187128_h;
    protected double field_187129_i;
    protected double field_187130_j;
    protected double field_187131_k;
    protected Random field_187136_p = new Random();
    protected float field_70544_f = 1.0F;
    protected float field_70552_h = 1.0F;
    protected float field_70553_i = 1.0F;
    protected float field_70551_j = 1.0F;
    protected int field_70546_d;
    protected int field_70547_e;
    private boolean alive = true;

    protected Particle(World world, double x, double y, double z) {
        field_187122_b = world;
        field_187123_c = field_187126_f = x;
        field_187124_d = field_187127_g = y;
        field_187125_e = field_187128_h = z;
        // Lifetime is a fixed 20 updates; the game picks a random one.
        field_70547_e = 20;
    }

    public Particle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this(world, x, y, z);
        field_187129_i = motionX;
        field_187130_j = motionY;
        field_187131_k = motionZ;
    }

    public void func_189213_a() {
        field_187123_c = field_187126_f;
        field_187124_d = field_187127_g;
        field_187125_e = field_187128_h;
        if (field_70546_d++ >= field_70547_e) {
            func_187112_i();
        }
        field_187126_f += field_187129_i;
        field_187127_g += field_187130_j;
        field_187128_h += field_187131_k;
    }

    public void func_180434_a(BufferBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ,
                              float rotationYZ, float rotationXY, float rotationXZ) {
    }

    public int func_70537_b() {
        return 0;
    }

    public void func_187112_i() {
        alive = false;
    }

    public boolean isAlive() {
        return alive;
    }
}

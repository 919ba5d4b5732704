// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.ai;

public class EntityMoveHelper {
    private double[] target;

    public void func_75642_a(double x, double y, double z, double speed) {
        target = new double[] {x, y, z};
    }

    /** The point set for this tick, once. */
    public double[] take() {
        double[] point = target;
        target = null;
        return point;
    }
}

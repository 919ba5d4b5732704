// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;

/** Keeps a target, an entity or a point; the entity walks straight to it. */
public class PathNavigate {
    private Entity targetEntity;
    private double[] targetPoint;

    public boolean func_75497_a(Entity entity, double speed) {
        targetEntity = entity;
        targetPoint = null;
        return true;
    }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPoint = new double[] {x, y, z};
        return true;
    }

    public void func_75499_g() {
        targetEntity = null;
        targetPoint = null;
    }

    public boolean func_75500_f() {
        return targetEntity == null && targetPoint == null;
    }

    public double[] target() {
        return targetEntity != null ? new double[] {targetEntity.field_70165_t, targetEntity.field_70163_u, targetEntity.field_70161_v} : targetPoint;
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

/**
 * Keeps AI task sets that are never run; each update moves straight on x and z toward a set point,
 * ignoring height and obstacles, where the game runs its tasks and pathfinding.
 */
public class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    private final PathNavigate navigator = new PathNavigate();
    private final EntityMoveHelper moveHelper = new EntityMoveHelper();
    private final EntityJumpHelper jumpHelper = new EntityJumpHelper();
    private EntityLivingBase attackTarget;

    public EntityLiving(World world, double maxHealth, double speed) {
        super(world, maxHealth, speed);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b);
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
    }

    public PathNavigate func_70661_as() {
        return navigator;
    }

    public EntityMoveHelper func_70605_aq() {
        return moveHelper;
    }

    public EntityJumpHelper func_70683_ar() {
        return jumpHelper;
    }

    /** Walks straight toward the move helper's point, else the navigator's, at the AI move speed. */
    @Override
    public void onUpdate() {
        super.onUpdate();
        double[] goal = moveHelper.take();
        if (goal == null) {
            goal = navigator.target();
        }
        if (goal != null) {
            double dx = goal[0] - field_70165_t;
            double dz = goal[2] - field_70161_v;
            double distance = Math.sqrt(dx * dx + dz * dz);
            double step = Math.min(distance, getAIMoveSpeed());
            if (distance > 1.0E-6) {
                field_70165_t += dx / distance * step;
                field_70161_v += dz / distance * step;
            }
        }
    }
}

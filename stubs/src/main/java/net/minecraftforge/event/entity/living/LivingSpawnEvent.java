// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingSpawnEvent extends EntityEvent {
    public LivingSpawnEvent(EntityLiving entity) {
        super(entity);
    }

    /** Posted when the game asks whether a natural spawn may happen. */
    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(EntityLiving entity) {
            super(entity);
        }
    }
}

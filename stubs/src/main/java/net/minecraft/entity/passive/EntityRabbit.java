// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityRabbit extends EntityAnimal {
    public EntityRabbit(World world) {
        super(world, 3.0D, 0.3D);
        height = 0.5F;
    }
}

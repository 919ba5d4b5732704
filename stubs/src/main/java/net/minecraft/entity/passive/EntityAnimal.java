// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.passive;

import java.util.Arrays;
import java.util.List;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityAnimal extends EntityLiving {
    public EntityAnimal(World world, double maxHealth, double speed) {
        super(world, maxHealth, speed);
        field_70714_bg.field_75782_a.addAll(Arrays.asList("swim", "panic", "mate", "tempt", "wander", "look"));
    }

    /** One raw-meat stack. */
    @Override
    protected void addDrops(List<EntityItem> drops) {
        drops.add(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, new ItemStack(Items.RAW_MEAT)));
    }
}

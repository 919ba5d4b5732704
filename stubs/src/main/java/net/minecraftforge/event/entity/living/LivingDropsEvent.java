// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.event.entity.living;

import java.util.List;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDropsEvent extends EntityEvent {
    private final List<EntityItem> drops;

    public LivingDropsEvent(EntityLivingBase entity, List<EntityItem> drops) {
        super(entity);
        this.drops = drops;
    }

    public List<EntityItem> getDrops() {
        return drops;
    }
}

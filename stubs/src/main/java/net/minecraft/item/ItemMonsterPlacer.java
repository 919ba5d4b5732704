// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemMonsterPlacer extends Item {
    private static final Map<ResourceLocation, Function<World, Entity>> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put(new ResourceLocation("cow"), EntityCow::new);
        ENTITIES.put(new ResourceLocation("pig"), EntityPig::new);
        ENTITIES.put(new ResourceLocation("sheep"), EntitySheep::new);
        ENTITIES.put(new ResourceLocation("chicken"), EntityChicken::new);
        ENTITIES.put(new ResourceLocation("rabbit"), EntityRabbit::new);
        ENTITIES.put(new ResourceLocation("horse"), EntityHorse::new);
    }

    /** Builds the entity named by id at the point and spawns it; null for an unknown id. */
    public static Entity func_77840_a(World world, ResourceLocation id, double x, double y, double z) {
        // Only these six animals can be made here; Minecraft builds any registered entity that has
        // a spawn egg.
        Function<World, Entity> factory = ENTITIES.get(id);
        if (factory == null) {
            return null;
        }
        Entity entity = factory.apply(world);
        entity.setPosition(x, y, z);
        entity.field_70177_z = world.field_73012_v.nextFloat() * 360.0F;
        // Minecraft also runs initial-spawn setup first and plays the living sound after; neither
        // happens here.
        world.spawnEntity(entity);
        return entity;
    }

    /** Tags the stack with the entity it spawns. */
    public static void func_185078_a(ItemStack stack, ResourceLocation id) {
        NBTTagCompound entityTag = new NBTTagCompound();
        entityTag.values.put("id", id.toString());
        stack.tag = stack.tag != null ? stack.tag : new NBTTagCompound();
        stack.tag.values.put("EntityTag", entityTag);
    }
}

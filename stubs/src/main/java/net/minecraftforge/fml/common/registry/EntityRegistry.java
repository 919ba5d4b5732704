// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.Biome;

public class EntityRegistry {
    public static void addSpawn(Class<? extends EntityLiving> entity, int weight, int min, int max, EnumCreatureType type, Biome... biomes) {
        for (Biome biome : biomes) {
            // Forge updates the class's existing entry; this stub always adds another.
            biome.spawns.get(type).add(new Biome.SpawnListEntry(entity, weight, min, max));
        }
    }

    public static void removeSpawn(Class<? extends EntityLiving> entity, EnumCreatureType type, Biome... biomes) {
        for (Biome biome : biomes) {
            biome.spawns.get(type).removeIf(entry -> entry.entityClass == entity);
        }
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Biome {
    public static final RegistryNamespaced<ResourceLocation, Biome> field_185377_q = new RegistryNamespaced<>();

    static {
        for (String name : new String[] {"plains", "forest", "taiga"}) {
            field_185377_q.put(new ResourceLocation(name), new Biome());
        }
    }

    public final Map<EnumCreatureType, List<SpawnListEntry>> spawns = new EnumMap<>(EnumCreatureType.class);

    /**
     * Every biome here gets six animals at weight 1, one per group, and no monsters; Minecraft
     * weights sheep, pigs, chickens and cows in groups of four, varies lists per biome, and adds
     * monsters.
     */
    public Biome() {
        for (EnumCreatureType type : EnumCreatureType.values()) {
            spawns.put(type, new ArrayList<>());
        }
        List<SpawnListEntry> creatures = spawns.get(EnumCreatureType.CREATURE);
        creatures.add(new SpawnListEntry(EntityCow.class, 1, 1, 1));
        creatures.add(new SpawnListEntry(EntityPig.class, 1, 1, 1));
        creatures.add(new SpawnListEntry(EntitySheep.class, 1, 1, 1));
        creatures.add(new SpawnListEntry(EntityChicken.class, 1, 1, 1));
        creatures.add(new SpawnListEntry(EntityRabbit.class, 1, 1, 1));
        creatures.add(new SpawnListEntry(EntityHorse.class, 1, 1, 1));
    }

    public static class SpawnListEntry {
        public final Class<? extends EntityLiving> entityClass;
        public final int itemWeight;
        public final int minGroupCount;
        public final int maxGroupCount;

        public SpawnListEntry(Class<? extends EntityLiving> entityClass, int itemWeight, int minGroupCount, int maxGroupCount) {
            this.entityClass = entityClass;
            this.itemWeight = itemWeight;
            this.minGroupCount = minGroupCount;
            this.maxGroupCount = maxGroupCount;
        }
    }
}

/*
 * Connects the mod to Forge. At startup it registers itself for game events, starts the network
 * layer and rewrites the farm-animal spawn entries of every biome in Biome.field_185377_q. While
 * the game runs, its handlers thin hostile spawns, classify or refuse animals as they join a
 * world, rewrite drops, and drive the per-tick systems. The join, drop and tick handlers read
 * NuclearWorldData; once it records an impact, the world time divided by TICKS_PER_DAY is turned
 * into a stage by MelriRixSystems.stage.
 */
package com.melririx;

import com.melririx.command.NuclearCommand;
import com.melririx.core.NuclearEvent;
import com.melririx.core.MelriRixSystems;
import com.melririx.core.NuclearWorldData;
import com.melririx.network.NuclearNetwork;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

@Mod(
        modid = MelriRix.MOD_ID,
        name = MelriRix.NAME,
        version = MelriRix.VERSION
)
public class MelriRix {

    public static final String MOD_ID = "melririx";
    public static final String NAME = "Nuclear Winter";
    public static final String VERSION = "0.2.0";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registering this instance lets the @SubscribeEvent methods below receive events; without
        // it none of the spawn, join, drop or tick handlers would run.
        MinecraftForge.EVENT_BUS.register(this);
        NuclearNetwork.init();
        reduceVanillaAnimalSpawns();
    }

    /**
     * Removes and then re-adds each of the six animals so that each has the listed weight with a
     * group size of 1 to 2. The weights are cow 4, pig 3, sheep 4, chicken 3, rabbit 2 and horse
     * 1, so where these are a biome's only creatures a cow is picked 4 times in 17. The entries
     * are added to every biome in the loop, whether or not that biome listed the animal before.
     */
    private void reduceVanillaAnimalSpawns() {
        for (Biome biome : Biome.field_185377_q) {
            EntityRegistry.removeSpawn(EntityCow.class, EnumCreatureType.CREATURE, biome);
            EntityRegistry.removeSpawn(EntityPig.class, EnumCreatureType.CREATURE, biome);
            EntityRegistry.removeSpawn(EntitySheep.class, EnumCreatureType.CREATURE, biome);
            EntityRegistry.removeSpawn(EntityChicken.class, EnumCreatureType.CREATURE, biome);
            EntityRegistry.removeSpawn(EntityRabbit.class, EnumCreatureType.CREATURE, biome);
            EntityRegistry.removeSpawn(EntityHorse.class, EnumCreatureType.CREATURE, biome);

            EntityRegistry.addSpawn(EntityCow.class, 4, 1, 2, EnumCreatureType.CREATURE, biome);
            EntityRegistry.addSpawn(EntityPig.class, 3, 1, 2, EnumCreatureType.CREATURE, biome);
            EntityRegistry.addSpawn(EntitySheep.class, 4, 1, 2, EnumCreatureType.CREATURE, biome);
            EntityRegistry.addSpawn(EntityChicken.class, 3, 1, 2, EnumCreatureType.CREATURE, biome);
            EntityRegistry.addSpawn(EntityRabbit.class, 2, 1, 2, EnumCreatureType.CREATURE, biome);
            EntityRegistry.addSpawn(EntityHorse.class, 1, 1, 2, EnumCreatureType.CREATURE, biome);
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        NuclearCommand.register(event);
    }

    /**
     * Refuses about one in five hostile spawns: for an IMob in a world whose field_72995_K is
     * false, a random float below 0.20 sets DENY, and any other result keeps its default.
     */
    @SubscribeEvent
    public void onHostileSpawn(LivingSpawnEvent.CheckSpawn event) {
        if (event.getEntity().field_70170_p.field_72995_K) {
            return;
        }
        if (!(event.getEntity() instanceof IMob)) {
            return;
        }
        if (event.getEntity().field_70170_p.field_73012_v.nextFloat() < 0.20F) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Handles only EntityAnimal joins while field_72995_K is false. The mutant flag reset runs
     * before the impact check, so it also happens before any impact. After an impact, the animal
     * is refused at stage 6 or higher and otherwise passed to classifySpawnedAnimal with the
     * current stage.
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent event) {
        if (!(event.getEntity() instanceof EntityAnimal) || event.getWorld().field_72995_K) {
            return;
        }
        // A mutant loaded from a save has its vanilla goals rebuilt, so they are cleared again.
        if (MelriRixSystems.isMutant(event.getEntity())) {
            event.getEntity().getEntityData().func_74757_a("NuclearAIControlCleaned", false);
        }
        NuclearWorldData data = NuclearWorldData.get(event.getWorld());
        if (!data.impacted) {
            return;
        }
        int stage = MelriRixSystems.stage(data, event.getWorld().func_72820_D() / NuclearWorldData.TICKS_PER_DAY);
        if (stage >= 6) {
            // Cancelling the event keeps the entity from being added, so from stage 6 onward no
            // EntityAnimal enters the world.
            event.setCanceled(true);
            return;
        }
        MelriRixSystems.classifySpawnedAnimal((EntityAnimal) event.getEntity(), stage);
    }

    /**
     * The stage-6 food filter covers the drops of every living entity, animals or not, and runs
     * before the mutant check. A mutant animal then has whatever remains replaced by a single
     * contaminatedDrop item placed at its own coordinates.
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        NuclearWorldData data = NuclearWorldData.get(event.getEntity().field_70170_p);
        if (data.impacted) {
            int stage = MelriRixSystems.stage(data, event.getEntity().field_70170_p.func_72820_D() / NuclearWorldData.TICKS_PER_DAY);
            if (stage >= 6) {
                event.getDrops().removeIf(drop -> MelriRixSystems.isExtinctionFood(drop.func_92059_d()));
            }
        }

        if (!(event.getEntity() instanceof EntityAnimal)) {
            return;
        }
        if (!MelriRixSystems.isMutant(event.getEntity())) {
            return;
        }

        event.getDrops().clear();
        event.getDrops().add(new EntityItem(
                event.getEntity().field_70170_p,
                event.getEntity().field_70165_t,
                event.getEntity().field_70163_u,
                event.getEntity().field_70161_v,
                MelriRixSystems.contaminatedDrop()));
    }

    /**
     * Acts only in the END phase, so the work runs once per server tick, and does nothing while
     * there is no server instance. The order is NuclearWorldData first, then NuclearEvent, then
     * MelriRixSystems for the WorldServer that func_71218_a returns for 0.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }
        NuclearWorldData.tick(server);
        NuclearEvent.tick(server);
        WorldServer world = server.func_71218_a(0);
        if (world != null) {
            MelriRixSystems.tick(world, NuclearWorldData.get(world));
        }
    }
}

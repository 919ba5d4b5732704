/*
 * Drives the nuclear event on a test server. Each test builds a Host, feeds commands and tick
 * counts to run, and then reads NuclearWorldData, blocks, entity fields and the lines printed by
 * the stub sound, particle and chat output. "/melririx test X" sounds the alarm on the next tick
 * and lands the impact at (X, 64, 0) 1,000 ticks after the command, so most tests run "tick 1000"
 * first. "/melririx setday" then picks the day that sets the winter stage. Some tests skip the
 * countdown by calling NuclearEvent.detonate or by writing the data's fields directly.
 */
package com.melririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melririx.client.NuclearClientEffects;
import com.melririx.core.MelriRixSystems;
import com.melririx.core.NuclearEvent;
import com.melririx.core.NuclearWorldData;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Jobs 8 to 11 and 13 to 15: the detonation, the fallout and the winter on the server. */
@ExtendWith(Isolated.class)
class WorldTest {
    /**
     * Returns the Block of the state at (x, y, z), so tests compare it by identity with assertSame
     * or ==.
     */
    private static Block block(World world, int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    /**
     * Returns the player's first effect whose potion is the one Potion.func_180142_b gives for
     * name, or null when there is none; the radiation test reads null as no nausea.
     */
    private static PotionEffect effect(EntityPlayer player, String name) {
        return player.func_70651_bq().stream().filter(e -> e.potion == Potion.func_180142_b(name)).findFirst().orElse(null);
    }

    @Test
    void detonationWarnsThenStrikesAndCarvesTheCrater() throws Exception {
        Host host = new Host(4);
        WorldServer world = host.game.world;
        // The cows stand 199 and 201 blocks along z from the impact at (40, 64, 0), one on each
        // side of the 200-block radius, so only near gets field_70128_L while far is only set on
        // fire.
        EntityCow near = host.spawn(new EntityCow(world), 40, 64, 199);
        EntityCow far = host.spawn(new EntityCow(world), 40, 64, 201);
        host.run("/melririx test 40", "tick 1");
        assertTrue(host.out().contains("[sound] melririx:nuclearalarm"));
        // 1 + 998 ticks is not yet enough: the data turns impacted on the 1,000th tick after the
        // command.
        host.run("tick 998");
        assertFalse(NuclearWorldData.get(world).impacted);
        host.run("tick 1");
        NuclearWorldData data = NuclearWorldData.get(world);
        assertTrue(data.impacted);
        assertEquals(40.0, data.impactX);
        assertEquals(64.0, data.impactY);
        assertTrue(near.field_70128_L);
        assertFalse(far.field_70128_L);
        assertFalse(host.game.player.field_70128_L);
        host.run("tick 10");
        String out = host.out();
        assertTrue(out.contains("[particles] FLAME 500"));
        assertTrue(out.contains("[particles] CLOUD"));
        assertTrue(out.contains("[sound] melririx:som_explosao1"));
        assertTrue(far.fire > 0);
        // After 1,800 more ticks the column at x 40, z 0 is air from y 63 down to y 1.
        host.run("tick 1800");
        assertSame(Blocks.field_150350_a, block(world, 40, 63, 0));
        assertSame(Blocks.field_150350_a, block(world, 40, 1, 0));
    }

    @Test
    void craterEndsAt200KeepsBedrockAndCarvesColumnsLoadedLater() throws Exception {
        Host host = new Host(7);
        WorldServer world = host.game.world;
        // This block lies 80 blocks from the impact at (90, 64, 0), inside the crater, yet it must
        // survive while y 20 under it is still carved.
        world.setBlock(new BlockPos(10, 40, 0), Blocks.field_150357_h);
        NuclearEvent.detonate(world, NuclearWorldData.get(world), 90, 64, 0);
        // the alarm, then two passes of about 1,800 ticks over the 401 by 401 square
        host.run("tick 5400");
        // x -109 is 199 blocks from x 90 and is carved; x -111 is 201 away and is still
        // field_150349_c.
        assertSame(Blocks.field_150350_a, block(world, -109, 63, 0));
        assertSame(Blocks.field_150349_c, block(world, -111, 63, 0));
        assertSame(Blocks.field_150357_h, block(world, 10, 40, 0));
        assertSame(Blocks.field_150350_a, block(world, 10, 20, 0));
        // x 150 is 60 blocks from the impact but is still uncarved after radiusChunks grows to 13,
        // and 2,500 more ticks carve it, so columns that come within radiusChunks later are
        // handled too.
        world.radiusChunks = 13;
        assertSame(Blocks.field_150349_c, block(world, 150, 63, 0));
        host.run("tick 2500");
        assertSame(Blocks.field_150350_a, block(world, 150, 63, 0));
    }

    @Test
    void fireCatchesFlammableBlocksOutsideTheCrater() throws Exception {
        Host host = new Host(2);
        WorldServer world = host.game.world;
        // The 64 by 64 floor spans about 269 to 334 blocks from the impact at x 300, all outside
        // the 200-block crater.
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                world.setBlock(new BlockPos(x, 64, z), Blocks.field_150364_r);
            }
        }
        NuclearEvent.detonate(world, NuclearWorldData.get(world), 300, 64, 0);
        // 1,225 ticks is the countdown plus 225; the floor must remain while fire appears on top
        // of it at y 65 and the player burns.
        host.run("tick 1225");
        int fires = 0;
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                fires += block(world, x, 65, z) == Blocks.field_150480_ab ? 1 : 0;
                assertSame(Blocks.field_150364_r, block(world, x, 64, z));
            }
        }
        assertTrue(fires > 0);
        assertTrue(host.game.player.fire > 0);
    }

    @Test
    void repeatDetonationsAreIgnoredAndALostDimensionDropsTheCountdown() throws Exception {
        Host host = new Host(2);
        WorldServer world = host.game.world;
        NuclearWorldData data = NuclearWorldData.get(world);
        // Removing dimension 0 for one tick during the countdown cancels it: 1,100 ticks after the
        // world returns, there is still no impact.
        host.run("/melririx test 40", "tick 10");
        host.game.server.worlds.remove(0);
        host.run("tick 1");
        host.game.server.worlds.put(0, world);
        host.run("tick 1100");
        assertFalse(data.impacted);
        host.out();
        // While the first detonation is pending the second is ignored, so impactX ends at 20.
        NuclearEvent.detonate(world, data, 20, 64, 0);
        NuclearEvent.detonate(world, data, -20, 64, 0);
        host.run("tick 1000");
        assertEquals(20.0, data.impactX);
        host.out();
        // After the impact a further detonation sounds no alarm and leaves impactX at 20.
        NuclearEvent.detonate(world, data, -20, 64, 0);
        host.run("tick 1");
        assertFalse(host.out().contains("nuclearalarm"));
        assertEquals(20.0, data.impactX);
    }

    @Test
    void automaticImpactFallsFourHundredBlocksFromThePlayer() throws Exception {
        Host host = new Host(2);
        WorldServer world = host.game.world;
        NuclearWorldData data = NuclearWorldData.get(world);
        // Nothing is scheduled in the first ten ticks; with the time at 3 * 24000 the next tick
        // schedules a day from 1 to 3 and sounds the alarm.
        host.run("tick 10");
        assertFalse(data.automaticEventScheduled);
        world.func_72877_b(3 * 24000L);
        host.run("tick 1");
        assertTrue(data.scheduledImpactDay >= 1 && data.scheduledImpactDay <= 3);
        assertTrue(host.out().contains("[sound] melririx:nuclearalarm"));
        host.run("tick 1000");
        assertTrue(data.impacted);
        assertEquals(400.0, Math.hypot(data.impactX - 0.5, data.impactZ - 0.5), 1e-6);
    }

    @Test
    void radiationSickensAndHurtsByDistanceAndTheSuitShields() throws Exception {
        Host host = new Host(2);
        EntityPlayer player = host.game.player;
        // The cow, 250 blocks from the impact at (100, 0), is classified once the countdown has
        // run; the player then carries nausea lasting about Integer.MAX_VALUE - 1 and loses 8
        // health over 40 ticks.
        EntityCow cow = host.spawn(new EntityCow(host.game.world), -150, 64, 0);
        host.run("/melririx test 100", "tick 1020");
        assertTrue(cow.getEntityData().func_74767_n("NuclearClassified"));
        assertEquals(Integer.MAX_VALUE - 1, effect(player, "nausea").duration, 1);
        float health = player.func_110143_aJ();
        host.run("tick 40");
        assertEquals(health - 8.0F, player.func_110143_aJ());
        // the impact is at (100, 0): 200 away is still level 6, just past it level 5 (1 every 20 ticks)
        player.setPosition(-100, 64, 0);
        host.run("tick 1");
        assertEquals(Integer.MAX_VALUE - 1, effect(player, "nausea").duration, 1);
        player.setPosition(-100.01, 64, 0);
        host.run("tick 1");
        assertEquals(null, effect(player, "nausea"));
        // At -250 the player is exactly 350 blocks away, still level 5, and loses 1 health in 20
        // ticks.
        player.setPosition(-250, 64, 0);
        health = player.func_110143_aJ();
        host.run("tick 20");
        assertEquals(health - 1.0F, player.func_110143_aJ());
        // past 350, level 4 hurts 2 every 200 ticks, never 1 in 20
        player.setPosition(-250.01, 64, 0);
        health = player.func_110143_aJ();
        host.run("tick 20");
        assertNotEquals(health - 1.0F, player.func_110143_aJ());
        player.setPosition(0.5, 64, 0.5);

        // Three cows 50 to about 54 blocks from the impact, each classified and vulnerable, plus
        // NuclearProtected, NuclearMutant or nothing new; after 40 ticks they hold 10, 30 and 2
        // health.
        EntityCow[] cows = new EntityCow[3];
        String[] flags = {"NuclearProtected", "NuclearMutant", "NuclearVulnerable"};
        for (int i = 0; i < 3; i++) {
            cows[i] = new EntityCow(host.game.world);
            cows[i].getEntityData().func_74757_a("NuclearClassified", true);
            cows[i].getEntityData().func_74757_a("NuclearVulnerable", true);
            cows[i].getEntityData().func_74757_a(flags[i], true);
            host.spawn(cows[i], 150, 64, 10 * i);
        }
        host.run("tick 40");
        assertEquals(10.0F, cows[0].func_110143_aJ());
        assertEquals(30.0F, cows[1].func_110143_aJ());
        assertEquals(2.0F, cows[2].func_110143_aJ());

        // Wearing the hazmat removes nausea within one tick and stops all health loss over 40
        // ticks.
        host.wearHazmat();
        host.run("tick 1");
        assertEquals(null, effect(player, "nausea"));
        health = player.func_110143_aJ();
        host.run("tick 40");
        assertEquals(health, player.func_110143_aJ());
    }

    @Test
    void stagesFollowTheDayAndSetWeatherAndTime() throws Exception {
        Host host = new Host(2);
        WorldServer world = host.game.world;
        NuclearWorldData data = NuclearWorldData.get(world);
        // Day 5 gives stage 2 on the server and the client, with rain but no thunder.
        host.run("/melririx test 40", "tick 1000", "/melririx setday 5", "tick 100");
        assertEquals(2, data.lastStage);
        assertEquals(2, NuclearClientEffects.getWinterStage());
        assertTrue(world.info.raining);
        assertFalse(world.info.thundering);
        // Day 9 gives stage 4, whose globalRadiation is 2.0, as in the table of
        // stageBandsAndGlobalRadiation.
        host.run("/melririx setday 9", "tick 100");
        assertEquals(4, data.lastStage);
        assertEquals(2.0F, data.globalRadiation);
        host.run("/melririx setday 11", "tick 100");
        assertEquals(5, NuclearClientEffects.getWinterStage());
        assertFalse(world.info.raining);
        // Day 11 is stage 5: rain stops and the time of day lands between 6,000 and 6,100 of that
        // day's 24,000 ticks.
        long time = world.func_72820_D() - 11 * 24000L;
        assertTrue(time >= 6000L && time <= 6100L, "time " + time);
        // Day 12 plus 24,000 ticks reaches day 13, the first day of stage 6.
        host.run("/melririx setday 12", "tick 24000");
        assertEquals(6, data.lastStage);
    }

    @Test
    void stageBandsAndGlobalRadiation() {
        NuclearWorldData data = new NuclearWorldData();
        assertEquals(0, MelriRixSystems.stage(data, 20));
        data.impacted = true;
        // Days 0 to 4 are stage 1; from day 5 the stage rises by one every two days until day 13
        // reaches 6, which holds through day 400.
        long[] days = {0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 400};
        int[] stages = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};
        for (int i = 0; i < days.length; i++) {
            assertEquals(stages[i], MelriRixSystems.stage(data, days[i]));
        }
        // The leading zeros only pad the array so it is indexed by stage; stages 3 to 6 give 0, 2,
        // 5 and 6.
        float[] radiation = {0, 0, 0, 0, 2, 5, 6};
        for (int stage = 3; stage <= 6; stage++) {
            assertEquals(radiation[stage], MelriRixSystems.globalRadiation(stage));
        }
    }

    @Test
    void ecologyTurnsGrassToPathKillsPlantsAndFreezesWater() throws Exception {
        Host host = new Host(3);
        WorldServer world = host.game.world;
        // Stage 4 must freeze some of this pool into field_150432_aD under field_150431_aC, turn
        // some ground at x 15 to 24, y 63 into field_185774_da, and remove at least one of the 100
        // field_150329_H.
        for (int x = 5; x < 15; x++) {
            for (int z = 5; z < 15; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.field_150355_j);
                world.setBlock(new BlockPos(-x, 64, -z), Blocks.field_150329_H);
            }
        }
        host.run("/melririx test 40", "tick 1000", "/melririx setday 9", "tick 400");
        int ice = 0;
        int snow = 0;
        int paths = 0;
        int plants = 0;
        for (int x = 5; x < 15; x++) {
            for (int z = 5; z < 15; z++) {
                ice += block(world, x, 63, z) == Blocks.field_150432_aD ? 1 : 0;
                snow += block(world, x, 64, z) == Blocks.field_150431_aC ? 1 : 0;
                paths += block(world, x + 10, 63, z) == Blocks.field_185774_da ? 1 : 0;
                plants += block(world, -x, 64, -z) == Blocks.field_150329_H ? 1 : 0;
            }
        }
        assertTrue(ice > 0 && snow > 0 && paths > 0 && plants < 100, ice + " " + snow + " " + paths + " " + plants);
    }

    @Test
    void extinctionPurgesAnimalsFoodAndFarPlayersHurt() throws Exception {
        Host host = new Host(2);
        WorldServer world = host.game.world;
        EntityCow cow = host.spawn(new EntityCow(world), 10, 64, 10);
        host.run("/melririx test 40", "tick 1000", "/melririx setday 13");
        // Both items are spawned after setday 13; 40 ticks later the cow and the field_151014_N
        // item get field_70128_L, the Items.AIR one does not, and a new cow is refused.
        EntityItem food = host.spawn(new EntityItem(world, 5, 64, 5, new ItemStack(Items.field_151014_N)), 5, 64, 5);
        EntityItem stone = host.spawn(new EntityItem(world, 5, 64, 5, new ItemStack(Items.AIR)), 5, 64, 5);
        host.run("tick 40");
        assertTrue(cow.field_70128_L && food.field_70128_L);
        assertFalse(stone.field_70128_L);
        assertFalse(world.spawnEntity(new EntityCow(world)));
        int paths = 0;
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                paths += block(world, x, 63, z) == Blocks.field_185774_da ? 1 : 0;
            }
        }
        // More than 2,000 of the 4,096 columns around the origin must have become field_185774_da.
        assertTrue(paths > 2000, "paths " + paths);
        // Even 5,000 blocks out, stage 6 costs the player 2 health over 100 ticks.
        host.game.player.setPosition(5000, 64, 0);
        float health = host.game.player.func_110143_aJ();
        host.run("tick 100");
        assertEquals(health - 2.0F, host.game.player.func_110143_aJ());
    }

    /**
     * Implements IMob, unlike EntityCow, giving the spawn test a hostile entity to post.
     */
    static class Zombie extends EntityLiving implements IMob {
        Zombie(World world) {
            super(world, 20, 0.23);
        }
    }

    @Test
    void aboutOneHostileSpawnInFiveIsDeniedAndImpactedAnimalsAreClassified() throws Exception {
        Host host = new Host(1);
        WorldServer world = host.game.world;
        int denied = 0;
        // At one in five, 2,000 checks expect 400 denials, and 300 to 500 allows for random
        // spread; each cow check must stay DEFAULT.
        for (int i = 0; i < 2000; i++) {
            LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(new Zombie(world));
            MinecraftForge.EVENT_BUS.post(check);
            denied += check.getResult() == Event.Result.DENY ? 1 : 0;
            LivingSpawnEvent.CheckSpawn cow = new LivingSpawnEvent.CheckSpawn(new EntityCow(world));
            MinecraftForge.EVENT_BUS.post(cow);
            assertSame(Event.Result.DEFAULT, cow.getResult());
        }
        assertTrue(denied > 300 && denied < 500, "denied " + denied);
        // An animal spawned before the impact stays unclassified; once impacted is set, a new
        // spawn gets NuclearClassified.
        EntityCow before = host.spawn(new EntityCow(world), 3, 64, 3);
        assertFalse(before.getEntityData().func_74767_n("NuclearClassified"));
        NuclearWorldData.get(world).impacted = true;
        EntityCow after = host.spawn(new EntityCow(world), 3, 64, 3);
        assertTrue(after.getEntityData().func_74767_n("NuclearClassified"));
    }

    @Test
    void mutantsDropOneContaminatedMeatAndExtinctionStripsFood() throws Exception {
        Host host = new Host(1);
        WorldServer world = host.game.world;
        EntityCow mutant = host.spawn(new EntityCow(world), 3, 64, 3);
        MelriRixSystems.forceMutant(mutant);
        // Each 1000-damage kill leaves one item, two in all, and the first found is a single
        // NuclearItems.CONTAMINATED_MEAT.
        mutant.func_70097_a(DamageSource.field_76377_j, 1000);
        EntityCow plain = host.spawn(new EntityCow(world), 6, 64, 6);
        plain.func_70097_a(DamageSource.field_76377_j, 1000);
        assertEquals(2, world.field_72996_f.stream().filter(e -> e instanceof EntityItem).count());
        EntityItem drop = (EntityItem) world.field_72996_f.stream().filter(e -> e instanceof EntityItem).findFirst().get();
        assertSame(NuclearItems.CONTAMINATED_MEAT, drop.func_92059_d().func_77973_b());
        assertEquals(1, drop.func_92059_d().count);
        // late dies on day 13 after an impact, in stage 6, and adds no item, so the count stays 2.
        EntityCow late = host.spawn(new EntityCow(world), 9, 64, 9);
        NuclearWorldData data = NuclearWorldData.get(world);
        data.impacted = true;
        world.func_72877_b(13 * 24000L);
        late.func_70097_a(DamageSource.field_76377_j, 1000);
        assertEquals(2, world.field_72996_f.stream().filter(e -> e instanceof EntityItem).count());
    }

    @Test
    void worldDataIsSharedWrittenReadBackAndReset() throws Exception {
        Host host = new Host(1);
        WorldServer world = host.game.world;
        NuclearWorldData data = NuclearWorldData.get(world);
        // get returns the instance held in the world's storage under DATA_NAME, the same object on
        // each call.
        assertSame(data, world.func_175693_T().func_75742_a(NuclearWorldData.class, NuclearWorldData.DATA_NAME));
        assertSame(data, NuclearWorldData.get(world));
        host.run("/melririx test 40", "tick 1000", "/melririx setday 9", "tick 20");
        data.impactY = 70.5;
        data.impactZ = -7.5;
        data.automaticEventScheduled = true;
        data.scheduledImpactDay = 2;
        NuclearWorldData copy = new NuclearWorldData();
        // Round trip through a fresh NBTTagCompound; impactDay 0, globalRadiation 2.0 and
        // lastStage 4 come from the impact on day 0 and the jump to day 9, the rest from the
        // values set by hand.
        copy.func_76184_a(data.func_189551_b(new NBTTagCompound()));
        assertEquals(Arrays.asList(true, data.impactWorldTime, 0L, 40.0, 70.5, -7.5, 2.0F, 4, true, 2L),
                Arrays.asList(copy.impacted, copy.impactWorldTime, copy.impactDay, copy.impactX, copy.impactY, copy.impactZ,
                        copy.globalRadiation, copy.lastStage, copy.automaticEventScheduled, copy.scheduledImpactDay));
        // reset clears the same instance in place: impacted false, impactDay -1, and the client
        // stage back to 0.
        host.run("/melririx reset", "tick 1");
        assertTrue(host.out().contains("[chat] [Nuclear Winter] World state reset."));
        assertFalse(data.impacted);
        assertEquals(-1L, data.impactDay);
        assertEquals(0, NuclearClientEffects.getWinterStage());
    }
}

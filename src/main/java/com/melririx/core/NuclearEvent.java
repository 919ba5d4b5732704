/*
 * Runs one staged blast at a time, with all of its state held in static fields. detonate stores a
 * position and dimension and starts a countdown. tick, called from outside, counts that down and
 * then calls performDetonation, which marks the shared NuclearWorldData as impacted and switches
 * to the active phase. While active, each tick carves part of a circular crater column by column.
 * During the early ticks it also lights fires, ignites living entities and spawns a widening dust
 * ring. Every step reads the same stored x, y, z and dimension, so they must be set by detonate
 * before anything else runs.
 */
package com.melririx.core;

import com.melririx.network.NuclearNetwork;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public final class NuclearEvent {
    private static final int CRATER_RADIUS = 200;
    /**
     * 401 columns per side, so the scan grid holds 401 * 401 = 160801 columns, and only those
     * inside the circle are carved.
     */
    private static final int CRATER_DIAMETER = CRATER_RADIUS * 2 + 1;
    /**
     * Columns examined per call, including columns outside the circle and skipped columns, so a
     * full pass takes at least 160801 / 90, about 1787 ticks.
     */
    private static final int CRATER_COLUMNS_PER_TICK = 90;
    /**
     * Soft block budget per call: a column is started only if it fits, except for the first column
     * of the call.
     */
    private static final int CRATER_BLOCKS_PER_TICK = 5000;
    /**
     * 1000 calls to tick, about 50 seconds at 20 ticks per second, pass between the warning and
     * the blast.
     */
    private static final int ALARM_TICKS = 20 * 50;

    private static boolean active;
    private static boolean arming;
    private static int alarmTicks;
    private static int dimension;
    private static double x;
    private static double y;
    private static double z;
    /**
     * Row-major index into the 401 x 401 grid: dx = cursor % 401 - 200 and dz = cursor / 401 -
     * 200. For example, 80400 maps to (0, 0), the centre column.
     */
    private static int cursor;
    /**
     * Decremented for every column that is finished, so it is still above zero at the end of a
     * pass only if some column was skipped as unloaded.
     */
    private static int remainingCraterColumns;
    private static int visualTicks;
    private static NuclearWorldData armedData;

    private NuclearEvent() {
    }

    /**
     * Ignored while a countdown runs or once this data has impacted. The warning goes out with the
     * same coordinates that the blast will later use.
     */
    public static void detonate(WorldServer world, NuclearWorldData data, double x, double y, double z) {
        if (data.impacted || arming) {
            return;
        }

        arming = true;
        alarmTicks = ALARM_TICKS;
        armedData = data;
        dimension = world.field_73011_w.getDimension();
        NuclearEvent.x = x;
        NuclearEvent.y = y;
        NuclearEvent.z = z;
        NuclearNetwork.warning(dimension, x, y, z);
    }

    /**
     * Checked again because the data may have been marked impacted during the countdown. In that
     * case the countdown is dropped and no crater starts.
     */
    private static void performDetonation(WorldServer world) {
        if (armedData == null || armedData.impacted) {
            arming = false;
            armedData = null;
            return;
        }

        NuclearWorldData data = armedData;
        data.impacted = true;
        data.impactWorldTime = world.func_82737_E();
        // Whole days since world start, e.g. time 30000 / 24000 gives day 1.
        data.impactDay = world.func_72820_D() / NuclearWorldData.TICKS_PER_DAY;
        data.impactX = x;
        data.impactY = y;
        data.impactZ = z;
        data.globalRadiation = 0.0F;
        data.lastStage = 1;
        data.func_76185_a();

        // Sets up a fresh carving pass that starts at the grid corner (-200, -200).
        active = true;
        cursor = 0;
        remainingCraterColumns = CRATER_DIAMETER * CRATER_DIAMETER;
        visualTicks = 0;
        NuclearNetwork.detonation(dimension, x, y, z);
        killMobsInBlastZone(world);
        seedBlastParticles(world);
        // Cleared last so that the next tick takes the active branch instead of the countdown
        // branch.
        arming = false;
        armedData = null;
    }

    private static void killMobsInBlastZone(WorldServer world) {
        double radius = CRATER_RADIUS;
        // The box is only a coarse filter: its corners lie about 346 blocks away, so the
        // per-entity comparison with radius below trims the result.
        AxisAlignedBB box = new AxisAlignedBB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (Entity entity : world.func_72839_b(null, box)) {
            // Players and non-living entities are left alone.
            if (!(entity instanceof EntityLivingBase) || entity instanceof EntityPlayer) {
                continue;
            }
            if (entity.func_70011_f(x, y, z) <= radius) {
                entity.func_70106_y();
            }
        }
    }

    private static void seedBlastParticles(WorldServer world) {
        for (int i = 0; i < 500; i++) {
            double a = Math.random() * Math.PI * 2.0;
            // Taking the square root of the random value spreads the 500 flames evenly over the
            // disc of radius 85 rather than bunching them at the centre.
            double r = Math.sqrt(Math.random()) * 85.0;
            world.func_180505_a(EnumParticleTypes.FLAME, true,
                    x + Math.cos(a) * r,
                    y + 2.0 + Math.random() * 50.0,
                    z + Math.sin(a) * r,
                    1, 0.12, 0.28, 0.12, 0.18);
        }
    }

    /**
     * Two exclusive phases: while arming, only the countdown runs, and the crater work waits.
     */
    public static void tick(MinecraftServer server) {
        if (arming) {
            WorldServer world = server.func_71218_a(dimension);
            if (world == null) {
                // If the dimension's world is missing, the countdown is cancelled without touching
                // the saved data.
                arming = false;
                armedData = null;
                return;
            }

            alarmTicks--;
            if (alarmTicks <= 0) {
                performDetonation(world);
            }
            return;
        }

        if (!active) {
            return;
        }

        WorldServer world = server.func_71218_a(dimension);
        if (world == null) {
            active = false;
            return;
        }

        visualTicks++;
        carveCrater(world);
        // Fire rounds run on every fifth tick up to tick 220, which makes 44 rounds. Carving lasts
        // at least about 1787 ticks, so these rounds always finish before active is cleared.
        if (visualTicks <= 220 && visualTicks % 5 == 0) {
            igniteNearbyVegetation(world);
            igniteLivingEntities(world);
        }

        // Dust rings run on even ticks below 240, which makes 119 rings.
        if (visualTicks < 240 && visualTicks % 2 == 0) {
            spawnDustRing(world);
        }

        if (cursor >= CRATER_DIAMETER * CRATER_DIAMETER) {
            active = false;
        }
    }

    /**
     * Each call resumes at cursor and handles up to 90 columns, stopping early when the block
     * budget would be exceeded.
     */
    private static void carveCrater(WorldServer world) {
        int processed = 0;
        int changedBlocks = 0;
        int total = CRATER_DIAMETER * CRATER_DIAMETER;
        int baseX = (int) Math.floor(x);
        int baseZ = (int) Math.floor(z);

        while (processed < CRATER_COLUMNS_PER_TICK && cursor < total) {
            int dx = (cursor % CRATER_DIAMETER) - CRATER_RADIUS;
            int dz = (cursor / CRATER_DIAMETER) - CRATER_RADIUS;
            double radial = Math.sqrt(dx * dx + dz * dz);
            // Corner cells of the square grid count as finished without any work.
            if (radial > CRATER_RADIUS) {
                cursor++;
                processed++;
                remainingCraterColumns--;
                continue;
            }

            int columnX = baseX + dx;
            int columnZ = baseZ + dz;

            // Unloaded columns stay counted as remaining so a later pass revisits them
            if (world.func_72863_F().func_186026_b(columnX >> 4, columnZ >> 4) == null) {
                cursor++;
                processed++;
                continue;
            }

            // Depth falls from 155 at the centre to 0 at the rim. At radial 100, normalized is
            // 0.5, sphere is about 0.866, and 0.866^0.72 is about 0.90, so depth is about 140. The
            // exponent below 1 steepens the walls near the rim.
            double normalized = radial / CRATER_RADIUS;
            double sphere = Math.sqrt(Math.max(0.0, 1.0 - normalized * normalized));
            double depth = 155.0 * Math.pow(sphere, 0.72);
            int bowlY = (int) Math.floor(y - depth);
            int topY = world.func_189649_b(columnX, columnZ);
            // Columns whose height value is already at or below the bowl floor need no carving.
            if (topY <= bowlY) {
                cursor++;
                processed++;
                remainingCraterColumns--;
                continue;
            }

            // The floor is kept at 1 or above, so layer 0 is never cleared, and the top is kept
            // under the world height.
            int bottom = Math.max(1, bowlY);
            int top = Math.min(world.func_72940_L() - 1, topY);
            int columnHeight = top - bottom + 1;
            // columnHeight is an upper bound on how many blocks this column changes. The break
            // leaves cursor on this column, so the next tick starts with it.
            if (changedBlocks > 0 && changedBlocks + columnHeight > CRATER_BLOCKS_PER_TICK) {
                break;
            }

            // Works from the top down. Positions that fail the first test, or that hold the one
            // excluded block, keep their current state.
            for (int by = top; by >= bottom; by--) {
                BlockPos pos = new BlockPos(columnX, by, columnZ);
                if (!world.func_175667_e(pos) || world.func_180495_p(pos).func_177230_c() == Blocks.field_150357_h) {
                    continue;
                }

                Block craterBlock = world.func_180495_p(pos).func_177230_c();
                // The listed blocks go through the single-argument removal call. Every other block
                // that is not empty is replaced with the default state through the three-argument
                // call with flag 2.
                if (craterBlock == Blocks.field_150329_H || craterBlock == Blocks.field_150327_N
                        || craterBlock == Blocks.field_150328_O || craterBlock == Blocks.field_150398_cm
                        || craterBlock == Blocks.field_150395_bd || craterBlock == Blocks.field_150345_g
                        || craterBlock == Blocks.field_150436_aH || craterBlock == Blocks.field_150434_aF) {
                    world.func_175698_g(pos);
                    changedBlocks++;
                } else if (!world.func_175623_d(pos)) {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                    changedBlocks++;
                }
            }

            cursor++;
            processed++;
            remainingCraterColumns--;
        }

        // After a full pass, the cursor wraps to 0 and the count starts again if any column was
        // skipped as unloaded. Passes repeat until every in-circle column has been carved or found
        // already low enough.
        if (cursor >= total) {
            // Unloaded columns make the pass repeat from the start. Columns finished in an earlier
            // pass are then found at or below the bowl floor and are skipped cheaply.
            if (remainingCraterColumns > 0) {
                cursor = 0;
                remainingCraterColumns = total;
            } else {
                active = false;
            }
        }
    }

    private static void igniteNearbyVegetation(WorldServer world) {
        int baseX = (int) Math.floor(x);
        int baseZ = (int) Math.floor(z);
        for (int i = 0; i < 180; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            // Distances range from 205 to 400 and are drawn uniformly, so sample points are denser
            // near the inner edge than an area-uniform draw would give.
            double radius = CRATER_RADIUS + 5.0 + Math.random() * 195.0;
            int px = baseX + (int) Math.round(Math.cos(angle) * radius);
            int pz = baseZ + (int) Math.round(Math.sin(angle) * radius);
            if (world.func_72863_F().func_186026_b(px >> 4, pz >> 4) == null) {
                continue;
            }

            int surfaceY = world.func_189649_b(px, pz);
            // Scans from 6 below to 3 above the returned surface height, clamped to the world's
            // range.
            for (int yy = Math.max(1, surfaceY - 6); yy <= Math.min(world.func_72940_L() - 1, surfaceY + 3); yy++) {
                BlockPos pos = new BlockPos(px, yy, pz);
                if (!world.func_175667_e(pos) || world.func_175623_d(pos)) {
                    continue;
                }

                if (world.func_180495_p(pos).func_177230_c().isFlammable(world, pos, EnumFacing.UP)) {
                    BlockPos firePos = pos.func_177984_a();
                    // Fire is placed only on an empty position above a flammable block, and only
                    // where the fire block's own placement check passes.
                    if (world.func_175623_d(firePos) && Blocks.field_150480_ab.func_176196_c(world, firePos)) {
                        world.func_175656_a(firePos, Blocks.field_150480_ab.func_176223_P());
                    }
                }
            }
        }
    }

    private static void igniteLivingEntities(WorldServer world) {
        // The box reaches 400 horizontally and 256 vertically. The test below then keeps a
        // 400-block circle, since 400 * 400 = 160000, and ignores height within the box.
        AxisAlignedBB box = new AxisAlignedBB(x - 400.0, y - 256.0, z - 400.0, x + 400.0, y + 256.0, z + 400.0);
        for (EntityLivingBase entity : world.func_72872_a(EntityLivingBase.class, box)) {
            if (entity.field_70128_L) {
                continue;
            }

            double dx = entity.field_70165_t - x;
            double dz = entity.field_70161_v - z;
            if (dx * dx + dz * dz <= 160000.0) {
                entity.func_70015_d(15);
            }
        }
    }

    private static void spawnDustRing(WorldServer world) {
        // The ring widens by 1.05 blocks per tick from 10: for example, 115 at tick 100. It is
        // capped at 200 from tick 181 onward.
        double radius = Math.min(CRATER_RADIUS, 10.0 + visualTicks * 1.05);
        for (int i = 0; i < 65; i++) {
            double a = Math.random() * Math.PI * 2.0;
            // Each particle is jittered by up to 4 blocks on either side of the ring.
            double r = radius + (Math.random() - 0.5) * 8.0;
            double px = x + Math.cos(a) * r;
            double pz = z + Math.sin(a) * r;
            world.func_180505_a(EnumParticleTypes.CLOUD, true, px, y + 1.0, pz, 1, 0.55, 0.22, 0.55, 0.16);
        }
    }
}

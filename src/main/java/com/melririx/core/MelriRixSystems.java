/*
 * Runs the staged aftermath of an impact recorded in NuclearWorldData and the behaviour of mutant
 * animals. tick derives a stage from 0 to 6 from the world day. At fixed tick intervals it sends
 * the winter state over the network and runs the climate, ecology, global radiation and food-drop
 * passes, each gated by that stage. Animals are sorted once into mutant, protected or vulnerable
 * by boolean flags in their entity data, and tickMutants reads those flags on every call, even
 * before an impact, to chase and hit players. The static RANDOM and stage6Cursor are the only
 * state shared across calls; everything else lives in NuclearWorldData or entity data.
 */
package com.melririx.core;

import com.melririx.NuclearItems;
import com.melririx.network.NuclearNetwork;
import com.melririx.sound.NuclearSounds;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

/** All repeatable environmental, ecology and mutation systems. */
public final class MelriRixSystems {
    /**
     * Shared by the sampling, chance rolls and climate values below; the mutant sound pitch and
     * roll use the world's own random instead.
     */
    private static final Random RANDOM = new Random();
    /**
     * Next cell of the square grid that purgeStage6Area sweeps. It is static, so it carries over
     * between calls and between players, and it restarts at 0 only when it reaches the grid size
     * or the class is loaded again.
     */
    private static int stage6Cursor;

    private MelriRixSystems() {}

    /**
     * Before an impact the stage is 0. After one, two-day bands map the day to a stage: days 0 to
     * 4 give 1, 5 to 6 give 2, 7 to 8 give 3, 9 to 10 give 4, 11 to 12 give 5, and 13 or more give
     * 6. For example, day 8 gives stage 3.
     */
    public static int stage(NuclearWorldData data, long day) {
        if (!data.impacted) {
            return 0;
        }
        if (day < 5L) {
            return 1;
        }
        if (day < 7L) {
            return 2;
        }
        if (day < 9L) {
            return 3;
        }
        if (day < 11L) {
            return 4;
        }
        if (day < 13L) {
            return 5;
        }
        return 6;
    }

    /**
     * Any value outside 1 to 6, including 0, falls to "Normal".
     */
    public static String stageName(int stage) {
        switch (stage) {
            case 1: return "Storm Aftermath";
            case 2: return "Ashfall";
            case 3: return "Nuclear Winter";
            case 4: return "Global Contamination";
            case 5: return "Severe Contamination";
            case 6: return "Extinction";
            default: return "Normal";
        }
    }

    /**
     * Mutants are ticked first so they keep acting in worlds with no impact; every other pass
     * needs data.impacted.
     */
    public static void tick(WorldServer world, NuclearWorldData data) {
        tickMutants(world);
        if (!data.impacted) {
            return;
        }

        // The day counts from world time zero, not from the moment of impact, because no impact
        // time enters the calculation.
        long day = world.func_72820_D() / NuclearWorldData.TICKS_PER_DAY;
        int stage = stage(data, day);
        // The data object is touched only on a stage change, so this runs once per transition
        // rather than on every call.
        if (stage != data.lastStage) {
            data.lastStage = stage;
            data.func_76185_a();
        }
        // Recomputed on every call from the stage alone, so any other value stored in
        // globalRadiation is overwritten here.
        data.globalRadiation = globalRadiation(stage);

        if (world.func_82737_E() % 20L == 0L) {
            NuclearNetwork.winterState(stage, data.globalRadiation, data.impactX, data.impactZ, true);
        }
        if (world.func_82737_E() % 100L == 0L) {
            applyClimate(world, stage);
        }
        // Ecology runs on every call at stage 6, every 20 ticks at stages 4 and 5, and every 200
        // ticks below 4. applyEcology itself does nothing below stage 2.
        if (stage >= 6 || (stage >= 4 && world.func_82737_E() % 20L == 0L) || (stage < 4 && world.func_82737_E() % 200L == 0L)) {
            applyEcology(world, stage);
        }
        if (world.func_82737_E() % 20L == 0L) {
            // Only reached on multiples of 20 ticks; applyGlobalRadiation then applies its own
            // longer interval on top.
            applyGlobalRadiation(world, data, stage);
            if (stage >= 6) {
                purgeExtinctionFoodDrops(world);
            }
        }
    }

    /**
     * Walks every loaded entity on each call and skips anything that is not a living animal
     * flagged NuclearMutant. For each mutant, stats, AI clearing and speed are fixed before
     * targeting, so pursuit always uses the mutant move speed.
     */
    private static void tickMutants(WorldServer world) {
        for (Entity entity : world.field_72996_f) {
            if (!(entity instanceof EntityAnimal) || !isMutant(entity) || entity.field_70128_L) {
                continue;
            }

            EntityAnimal mutant = (EntityAnimal) entity;
            ensureMutantStats(mutant);
            disableVanillaAnimalAI(mutant);
            updateMutantMovementSpeed(mutant);

            // Look for the closest player every 12 ticks or when not pursuing; otherwise keep the current target.
            EntityPlayer target = null;
            Entity currentTarget = mutant.func_70638_az();
            if (mutant.field_70173_aa % 12 == 0 || !mutant.getEntityData().func_74767_n("NuclearPursuing")) {
                target = world.func_72890_a(mutant, 64.0D);
                if (target != null) {
                    mutant.getEntityData().func_74757_a("NuclearPursuing", true);
                    mutant.func_70624_b(target);
                }
            } else if (currentTarget instanceof EntityPlayer && !currentTarget.field_70128_L) {
                target = (EntityPlayer) currentTarget;
            }
            if (target != null) {
                faceMutantDirectly(mutant, target);
                updateMutantBehavior(mutant, target);
            }

            Entity mutantTarget = mutant.func_70638_az();
            // Melee damage is dealt here, not through AI tasks, because disableVanillaAnimalAI
            // removed them. Only mutants already in the aggressive phase can hit.
            if (mutant.getEntityData().func_74767_n("NuclearAggressive") && mutantTarget instanceof EntityPlayer && !mutantTarget.field_70128_L) {
                double distSq = mutant.func_70068_e(mutantTarget);
                // 9.0 is a squared distance, so the reach is 3 blocks.
                if (distSq <= 9.0D && mutant.getEntityData().func_74762_e("MutantAttackCooldown") <= 0) {
                    mutantTarget.func_70097_a(DamageSource.func_76358_a(mutant), 4.0F);
                    mutant.getEntityData().func_74768_a("MutantAttackCooldown", 10);
                }
            }

            // The cooldown is decremented in the same call that sets it. A hit sets 10, which
            // drops to 9 at once, then reaches 0 nine calls later, so hits land at most once every
            // 10 calls.
            int cooldown = mutant.getEntityData().func_74762_e("MutantAttackCooldown");
            if (cooldown > 0) {
                mutant.getEntityData().func_74768_a("MutantAttackCooldown", cooldown - 1);
            }
        }
    }

    /**
     * Stages 0 to 3 give 0, 4 gives 2, 5 gives 5, and 6 or above gives 6.
     */
    public static float globalRadiation(int stage) {
        if (stage <= 3) {
            return 0.0F;
        }
        if (stage == 4) {
            return 2.0F;
        }
        if (stage == 5) {
            return 5.0F;
        }
        return 6.0F;
    }

    /**
     * Hurts players far from the impact. The interval check assumes the caller runs this only on
     * multiples of 20 ticks; 200 and 100 are both multiples of 20, so the check still lines up.
     */
    private static void applyGlobalRadiation(WorldServer world, NuclearWorldData data, int stage) {
        if (stage < 4 || !data.impacted || data.globalRadiation <= 0.0F) {
            return;
        }
        // 0.5 damage at stage 4, 1.0 at stage 5 and 2.0 at stage 6 or above.
        float damage = stage == 4 ? 0.5F : stage == 5 ? 1.0F : 2.0F;
        long interval = stage == 4 ? 200L : 100L; // 10 and 5 seconds.
        if (world.func_82737_E() % interval != 0L) {
            return;
        }
        for (EntityPlayer player : world.field_73010_i) {
            double dx = player.field_70165_t - data.impactX;
            double dz = player.field_70161_v - data.impactZ;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // The distance is horizontal only, so height is ignored. A player at dx 800 and dz 700
            // is sqrt(1,130,000) ≈ 1063 blocks away and takes damage; one at 600 and 800 is
            // exactly 1000 away and is spared.
            if (distance <= 1000.0D) {
                continue;
            }
            player.func_70097_a(DamageSource.field_76377_j, damage);
        }
    }

    private static void applyClimate(WorldServer world, int stage) {
        if (stage < 1) {
            return;
        }
        // From stage 5 both flags are cleared, the value is set to 0, and the time is pinned. This
        // runs again every 100 ticks, so anything else that changes these values is undone at the
        // next call.
        if (stage >= 5) {
            world.func_72912_H().func_76084_b(false);
            world.func_72912_H().func_76080_g(0);
            world.func_72912_H().func_76069_a(false);
            // Holds the time at 6000 into the current day. Integer division drops the remainder
            // first, so time 250,300 becomes 240,000 + 6000 = 246,000. Each time the total world
            // time passes a whole day, the held day moves on by one, so the stages still advance.
            world.func_72912_H().func_76068_b(world.func_72820_D() / NuclearWorldData.TICKS_PER_DAY * NuclearWorldData.TICKS_PER_DAY + 6000L + (world.func_82737_E() % NuclearWorldData.TICKS_PER_DAY == 0L ? NuclearWorldData.TICKS_PER_DAY : 0L));
        } else {
            world.func_72912_H().func_76084_b(true);
            // Draws a new value from 12000 to 23999 on every call.
            world.func_72912_H().func_76080_g(12000 + RANDOM.nextInt(12000));
            // Thunder only during the first stage.
            world.func_72912_H().func_76069_a(stage == 1);
        }
    }

    private static void protectAnimals(WorldServer world) {
        for (EntityPlayer player : world.field_73010_i) {
            AxisAlignedBB box = player.func_174813_aQ().func_72314_b(64.0D, 32.0D, 64.0D);
            for (EntityAnimal animal : world.func_72872_a(EntityAnimal.class, box)) {
                if (animal.field_70128_L || animal.func_110143_aJ() <= 0.0F) {
                    continue;
                }
                // Keep protected, non-mutant animals at full health.
                if (animal.getEntityData().func_74767_n("NuclearProtected") && !animal.getEntityData().func_74767_n("NuclearMutant")) {
                    animal.func_70606_j(animal.func_110138_aP());
                }
            }
        }
    }

    /**
     * Runs once per player per call, centred on that player. Players close together therefore
     * sample and process overlapping areas more than once.
     */
    private static void applyEcology(WorldServer world, int stage) {
        if (stage < 2) {
            return;
        }
        for (EntityPlayer player : world.field_73010_i) {
            // Stage 2 and 3 use 32, stage 4 uses 64, stage 5 uses 80, and stage 6 uses 128.
            int radius = stage >= 6 ? 128 : stage >= 5 ? 80 : stage == 4 ? 64 : 32;
            // Stage 2 only reaches affectAnimals. Stage 3 adds contamination, stages 4 and 5 add
            // vegetation decay at rising rates, and stage 6 replaces all of these with the full
            // grid purge.
            if (stage >= 6) {
                purgeStage6Area(world, player, radius);
            } else if (stage >= 5) {
                decayVegetation(world, player, radius, 0.90F, 2200);
                contaminateArea(world, player.func_180425_c(), radius, stage);
            } else if (stage == 4) {
                decayVegetation(world, player, radius, 0.40F, 1200);
                contaminateArea(world, player.func_180425_c(), radius, stage);
            } else if (stage >= 3) {
                contaminateArea(world, player.func_180425_c(), radius, stage);
            }

            if (stage >= 3) {
                // Freezing runs for every stage from 3 upward, including stage 6.
                freezeArea(world, player.func_180425_c(), radius, stage);
            }
            affectAnimals(world, player, stage);
        }
    }

    /**
     * Samples random columns around the centre. It changes the block under the top surface with a
     * stage-based chance: the first listed set is turned into one block type, and the second
     * listed set is cleared.
     */
    private static void contaminateArea(WorldServer world, BlockPos center, int radius, int stage) {
        int attempts = stage == 3 ? 100 : stage == 4 ? 320 : stage == 5 ? 650 : 1200;
        for (int i = 0; i < attempts; i++) {
            // nextInt(2r+1) - r gives offsets from -r to r. With radius 32, nextInt(65) yields 0
            // to 64, so the offset is -32 to 32.
            int x = center.func_177958_n() + RANDOM.nextInt(radius * 2 + 1) - radius;
            int z = center.func_177952_p() + RANDOM.nextInt(radius * 2 + 1) - radius;
            // x >> 4 is floor division by 16, so x = -1 gives chunk -1, not 0. Columns whose chunk
            // lookup returns null are skipped, and the attempt still counts.
            if (world.func_72863_F().func_186026_b(x >> 4, z >> 4) == null) continue;
            int top = world.func_189649_b(x, z);
            if (top <= 0) continue;
            BlockPos surface = new BlockPos(x, top, z);
            Block surfaceBlock = world.func_180495_p(surface.func_177977_b()).func_177230_c();
            if (surfaceBlock == Blocks.field_150349_c || surfaceBlock == Blocks.field_150346_d || surfaceBlock == Blocks.field_185774_da) {
                // The path chance is 0.08 at stage 3, 0.45 at stage 4, and 1.0 at stage 5, where
                // every match is converted.
                float pathChance = stage == 3 ? 0.08F : stage == 4 ? 0.45F : 1.0F;
                if (RANDOM.nextFloat() < pathChance) {
                    world.func_180501_a(surface.func_177977_b(), Blocks.field_185774_da.func_176223_P(), 2);
                }
            }

            // This check is separate from the first one, so a sampled column can match either set.
            // Its chance is 0.25 at stage 3, 0.40 at stage 4 and 0.70 at stage 5.
            if (surfaceBlock == Blocks.field_150329_H || surfaceBlock == Blocks.field_150327_N || surfaceBlock == Blocks.field_150328_O || surfaceBlock instanceof BlockCrops) {
                float deathChance = stage == 4 ? 0.40F : stage >= 5 ? 0.70F : 0.25F;
                if (RANDOM.nextFloat() < deathChance) {
                    world.func_175698_g(surface.func_177977_b());
                }
            }
            if (stage >= 6) {
                for (int y = Math.max(1, top - 8); y <= Math.min(world.func_72940_L() - 1, top + 8); y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    Block b = world.func_180495_p(p).func_177230_c();
                    if (b == Blocks.field_150364_r || b == Blocks.field_150363_s || b == Blocks.field_150362_t || b == Blocks.field_150361_u
                            || b == Blocks.field_150398_cm || b == Blocks.field_150329_H || b == Blocks.field_150327_N || b == Blocks.field_150328_O
                            || b instanceof BlockCrops) {
                        world.func_175698_g(p);
                    }
                }
            }
        }
    }

    /**
     * Each sample scans one column from 8 above the height value down to 16 below it, clamped to 1
     * and the world's top, and looks for the first listed block.
     */
    private static void decayVegetation(WorldServer world, EntityPlayer player, int radius, float chance, int samples) {
        for (int i = 0; i < samples; i++) {
            int x = player.func_180425_c().func_177958_n() + RANDOM.nextInt(radius * 2 + 1) - radius;
            int z = player.func_180425_c().func_177952_p() + RANDOM.nextInt(radius * 2 + 1) - radius;
            if (world.func_72863_F().func_186026_b(x >> 4, z >> 4) == null) continue;
            int top = world.func_189649_b(x, z);
            if (top <= 0) continue;
            int bottom = Math.max(1, top - 16);
            for (int y = Math.min(world.func_72940_L() - 1, top + 8); y >= bottom; y--) {
                BlockPos p = new BlockPos(x, y, z);
                Block b = world.func_180495_p(p).func_177230_c();
                boolean vegetation = b == Blocks.field_150364_r || b == Blocks.field_150363_s || b == Blocks.field_150362_t || b == Blocks.field_150361_u
                        || b == Blocks.field_150329_H || b == Blocks.field_150327_N || b == Blocks.field_150328_O || b == Blocks.field_150398_cm
                        || b == Blocks.field_150345_g || b == Blocks.field_150395_bd || b == Blocks.field_150436_aH || b == Blocks.field_150434_aF
                        || b instanceof BlockCrops;
                if (vegetation) {
                    if (RANDOM.nextFloat() < chance) world.func_175698_g(p);
                    // The scan stops at the first match even when the roll fails, so a sample
                    // clears at most one block. With 1200 samples at 0.40, about 480 blocks go at
                    // stage 4, fewer when samples miss or hit unloaded chunks.
                    break;
                }
            }
        }
    }

    private static void decayTreesSlowly(WorldServer world, EntityPlayer player, int radius) {
        for (int i = 0; i < 24; i++) {
            int x = player.func_180425_c().func_177958_n() + RANDOM.nextInt(radius * 2 + 1) - radius;
            int z = player.func_180425_c().func_177952_p() + RANDOM.nextInt(radius * 2 + 1) - radius;
            if (world.func_72863_F().func_186026_b(x >> 4, z >> 4) == null) continue;
            int top = world.func_189649_b(x, z);
            if (top <= 0) continue;
            for (int y = Math.min(world.func_72940_L() - 1, top + 6); y >= Math.max(1, top - 10); y--) {
                BlockPos p = new BlockPos(x, y, z);
                Block b = world.func_180495_p(p).func_177230_c();
                if (b == Blocks.field_150364_r || b == Blocks.field_150363_s || b == Blocks.field_150362_t || b == Blocks.field_150361_u) {
                    if (RANDOM.nextFloat() < 0.18F) world.func_175698_g(p);
                    break;
                }
            }
        }
    }

    /**
     * At stage 6 this sweeps a full square of side 2r+1 cell by cell instead of sampling at
     * random. It handles a fixed 2048 cells per call and uses the cell offsets relative to where
     * the player stands now.
     */
    private static void purgeStage6Area(WorldServer world, EntityPlayer player, int radius) {
        int side = radius * 2 + 1;
        int total = side * side;
        int budget = 2048;
        for (int n = 0; n < budget; n++) {
            // With radius 128 the grid has 257 × 257 = 66049 cells, so one full sweep takes 33
            // calls of 2048.
            int index = stage6Cursor++;
            if (stage6Cursor >= total) stage6Cursor = 0;
            int dx = index % side - radius;
            int dz = index / side - radius;
            // Corner cells outside the circle still use up budget. For index 300: dx = 300 % 257 -
            // 128 = -85, dz = 300 / 257 - 128 = -127, and 7225 + 16129 = 23354 is more than 16384,
            // so the cell is skipped.
            if (dx * dx + dz * dz > radius * radius) continue;
            int x = player.func_180425_c().func_177958_n() + dx;
            int z = player.func_180425_c().func_177952_p() + dz;
            if (world.func_72863_F().func_186026_b(x >> 4, z >> 4) == null) continue;
            int top = world.func_189649_b(x, z); if (top <= 0) continue;
            int scanTop = Math.min(world.func_72940_L() - 1, top);
            int scanBottom = Math.max(1, scanTop - 24);
            // Unlike decayVegetation, every listed block in the 25-block span is cleared, with no
            // chance roll and no early stop.
            for (int y = scanTop; y >= scanBottom; y--) {
                BlockPos pos = new BlockPos(x, y, z); Block b = world.func_180495_p(pos).func_177230_c();
                if (b == Blocks.field_150364_r || b == Blocks.field_150363_s || b == Blocks.field_150362_t || b == Blocks.field_150361_u
                        || b == Blocks.field_150329_H || b == Blocks.field_150327_N || b == Blocks.field_150328_O || b == Blocks.field_150398_cm
                        || b instanceof BlockCrops || b == Blocks.field_150345_g || b == Blocks.field_150395_bd || b == Blocks.field_150436_aH || b == Blocks.field_150434_aF) {
                    world.func_175698_g(pos);
                }
            }
            // Starts at the scan top and steps down past empty positions to the first solid one,
            // then converts it when it is one of the three listed ground blocks.
            int exposed = Math.min(scanTop, world.func_72940_L() - 1);
            while (exposed > 1 && world.func_175623_d(new BlockPos(x, exposed, z))) exposed--;
            BlockPos ground = new BlockPos(x, exposed, z);
            Block groundBlock = world.func_180495_p(ground).func_177230_c();
            if (groundBlock == Blocks.field_150349_c || groundBlock == Blocks.field_150346_d || groundBlock == Blocks.field_185774_da) {
                world.func_180501_a(ground, Blocks.field_185774_da.func_176223_P(), 2);
            }
        }
    }

    /**
     * The attempt counts are 140 at stage 3, 900 at stage 4, 800 at stage 5 and 600 from stage 6.
     * The water conversion has no chance roll, so every sampled hit is converted.
     */
    private static void freezeArea(WorldServer world, BlockPos center, int radius, int stage) {
        int attempts = stage == 3 ? 140 : stage == 4 ? 900 : stage == 5 ? 800 : 600;
        for (int i = 0; i < attempts; i++) {
            int x = center.func_177958_n() + RANDOM.nextInt(radius * 2 + 1) - radius;
            int z = center.func_177952_p() + RANDOM.nextInt(radius * 2 + 1) - radius;
            if (world.func_72863_F().func_186026_b(x >> 4, z >> 4) == null) continue;
            int top = world.func_189649_b(x, z);
            if (top <= 0) continue;
            BlockPos p = new BlockPos(x, top, z);
            Block below = world.func_180495_p(p.func_177977_b()).func_177230_c();

            if (below == Blocks.field_150355_j || below == Blocks.field_150358_i) {
                world.func_180501_a(p.func_177977_b(), Blocks.field_150432_aD.func_176223_P(), 2);
                below = Blocks.field_150432_aD;
            }

            // Snow is placed only on an empty top position that the snow block's own placement
            // check accepts. The chance is 0.22, 0.88, 0.95 or 1.0 for stages 3 to 6.
            if (stage >= 3 && world.func_175623_d(p) && Blocks.field_150431_aC.func_176196_c(world, p)) {
                float snowChance = stage == 3 ? 0.22F : stage == 4 ? 0.88F : stage == 5 ? 0.95F : 1.0F;
                if (RANDOM.nextFloat() < snowChance) world.func_180501_a(p, Blocks.field_150431_aC.func_176223_P(), 2);
            }
        }
    }

    /**
     * Removes dropped item entities that isExtinctionFood accepts anywhere in the loaded world,
     * not just near players.
     */
    private static void purgeExtinctionFoodDrops(WorldServer world) {
        for (Entity entity : world.field_72996_f) {
            if (!(entity instanceof EntityItem)) continue;
            EntityItem itemEntity = (EntityItem) entity;
            if (isExtinctionFood(itemEntity.func_92059_d())) itemEntity.func_70106_y();
        }
    }

    /**
     * A null or empty stack is never food. Any ItemFood counts, plus four other listed items.
     */
    public static boolean isExtinctionFood(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        Item item = stack.func_77973_b();
        if (item instanceof ItemFood) return true;
        return item == Items.field_151014_N || item == Items.field_151080_bb || item == Items.field_151081_bc || item == Items.field_185163_cU;
    }

    /**
     * Classifies and drives animals within 48 blocks horizontally and 32 vertically of this
     * player. An animal inside several players' boxes is handled once per player, so it ends up
     * chasing whichever player comes last.
     */
    private static void affectAnimals(WorldServer world, EntityPlayer player, int stage) {
        if (stage <= 0) return;
        // At stage 6, every living animal loaded in the world is removed. Because applyEcology
        // calls this once per player, the sweep repeats, but once the first pass is done it finds
        // nothing.
        if (stage >= 6) {
            for (Entity entity : world.field_72996_f) {
                if (!(entity instanceof EntityAnimal) || entity.field_70128_L) continue;
                entity.func_70106_y();
            }
            return;
        }

        AxisAlignedBB box = player.func_174813_aQ().func_72314_b(48.0D, 32.0D, 48.0D);
        List<EntityAnimal> animals = world.func_72872_a(EntityAnimal.class, box);
        for (EntityAnimal animal : animals) {
            if (animal.field_70128_L) continue;

            // Only the first call per animal rolls a class; later calls return at once on the
            // NuclearClassified flag.
            classifyAnimal(animal, stage);

            // Non-mutants pass through unchanged because updateMutantBehavior checks isMutant
            // first.
            updateMutantBehavior(animal, player);

            if (stage >= 6) {
                if (!animal.field_70128_L) animal.func_70106_y();
                continue;
            }

            // Ecology runs on multiples of 20 ticks at these stages, and 100 is a multiple of 20,
            // so vulnerable animals take 0.5 or 1.0 damage every 100 ticks.
            if (stage >= 4 && isVulnerableAnimal(animal)) {
                float damage = stage == 4 ? 0.5F : 1.0F;
                if (world.func_82737_E() % 100L == 0L) { // 5 seconds
                    animal.func_70097_a(DamageSource.field_76377_j, damage);
                }
            }
        }
    }

    /**
     * Spawn-time version of classification: stage 0 leaves the animal as it is, and stage 6
     * removes it at once.
     */
    public static void classifySpawnedAnimal(EntityAnimal animal, int stage) {
        if (animal == null || stage <= 0) {
            return;
        }
        if (stage >= 6) {
            animal.func_70106_y();
            return;
        }
        classifyAnimal(animal, stage);
    }

    /**
     * Rolls one outcome per animal. Mutant and protected chances are stacked on the roll, and
     * whatever is left becomes vulnerable.
     */
    private static void classifyAnimal(EntityAnimal animal, int stage) {
        if (animal.getEntityData().func_74767_n("NuclearClassified")) return;
        // The flag is set before the roll, so the class stays fixed even when the stage later
        // rises.
        animal.getEntityData().func_74757_a("NuclearClassified", true);

        if (stage >= 6) { animal.func_70106_y(); return; }

        float mutantChance;
        float protectedChance;
        switch (stage) {
            case 1: mutantChance = 0.05F; protectedChance = 0.25F; break;
            case 2: mutantChance = 0.15F; protectedChance = 0.35F; break;
            case 3: mutantChance = 0.25F; protectedChance = 0.40F; break;
            case 4: mutantChance = 0.50F; protectedChance = 0.30F; break;
            case 5: mutantChance = 0.85F; protectedChance = 0.10F; break;
            default: return;
        }

        // At stage 4, a roll below 0.50 mutates, a roll from 0.50 to 0.80 protects, and anything
        // above leaves the animal vulnerable (20%). At stage 5 the vulnerable share is 5%.
        float roll = RANDOM.nextFloat();
        if (roll < mutantChance) {
            mutate(animal, stage);
        } else if (roll < mutantChance + protectedChance) {
            animal.getEntityData().func_74757_a("NuclearProtected", true);
        } else {
            animal.getEntityData().func_74757_a("NuclearVulnerable", true);
        }
    }

    /**
     * Works at any stage, and even without an impact, since no stage or world data is read here.
     */
    public static void forceMutant(EntityAnimal animal) {
        // An animal already made a mutant when it joined the world is not mutated again.
        if (animal == null || animal.field_70128_L || isMutant(animal)) return;
        // Marking the animal as classified stops classifyAnimal from rerolling it later, and a
        // mutant is never vulnerable. Stage 5 makes mutate add strength.
        animal.getEntityData().func_74757_a("NuclearClassified", true);
        animal.getEntityData().func_74757_a("NuclearVulnerable", false);
        mutate(animal, 5);
    }

    /**
     * Stores mutation flags and times in entity data, then rewrites the speed and health bases.
     * Their original values are saved first under NuclearOriginalSpeed and NuclearNormalMaxHealth.
     */
    private static void mutate(EntityAnimal animal, int stage) {
        animal.getEntityData().func_74757_a("NuclearMutant", true);
        animal.getEntityData().func_74757_a("NuclearProtected", true);
        // Each mutant starts calm; updateMutantBehavior turns NuclearAggressive on after the
        // 500-tick approach timer runs out.
        animal.getEntityData().func_74757_a("NuclearAggressive", false);

        animal.getEntityData().func_74768_a("MutationStage", stage);
        animal.getEntityData().func_74772_a("MutationStartTime", animal.field_70170_p.func_82737_E());
        animal.getEntityData().func_74772_a("MutantTargetStartTime", 0L);

        if (animal.func_110148_a(SharedMonsterAttributes.field_111263_d) != null) {
            double baseSpeed = animal.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();
            animal.getEntityData().func_74780_a("NuclearOriginalSpeed", baseSpeed);
            animal.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.345D);
        }

        if (animal.func_110148_a(SharedMonsterAttributes.field_111267_a) != null) {
            double normalMaxHealth = animal.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();
            animal.getEntityData().func_74780_a("NuclearNormalMaxHealth", normalMaxHealth);
            // The health base is tripled and health refilled, so a base of 10 becomes 30 at full
            // health. NuclearHealthScaled stops ensureMutantStats from scaling it again.
            animal.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(normalMaxHealth * 3.0D);
            animal.func_70606_j(animal.func_110138_aP());
            animal.getEntityData().func_74757_a("NuclearHealthScaled", true);
        }

        if (stage >= 5) {
            // 24000 ticks at amplifier 0; forceMutant always passes stage 5, so it always gets
            // this effect.
            animal.func_70690_d(new PotionEffect(Potion.func_180142_b("strength"), 24000, 0, true, true));
        }

        // The name is built from the animal's current display name, so an animal that already has
        // a custom name keeps it after the prefix.
        animal.func_96094_a("Mutated " + animal.func_70005_c_());
        animal.func_174805_g(false);
        makeMutantAggressive(animal);
    }


    /**
     * Guarded by NuclearAIReady so the attribute bases are set once per animal. An attribute the
     * animal lacks is registered before its base is set to 4.0 or 64.0.
     */
    private static void makeMutantAggressive(EntityAnimal animal) {
        if (animal.getEntityData().func_74767_n("NuclearAIReady")) {
            return;
        }
        animal.getEntityData().func_74757_a("NuclearAIReady", true);

        if (animal.func_110148_a(SharedMonsterAttributes.field_111264_e) == null) {
            animal.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
        }
        animal.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);

        if (animal.func_110148_a(SharedMonsterAttributes.field_111265_b) == null) {
            animal.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b);
        }
        animal.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
    }

    /**
     * Two phases, chosen by the NuclearAggressive flag. Aggressive mutants chase any player within
     * 64 blocks. Calm ones arm a timer within 10 blocks and turn aggressive 500 ticks later,
     * stalking from beyond 15 blocks in the meantime.
     */
    private static void updateMutantBehavior(EntityAnimal animal, EntityPlayer player) {
        if (!isMutant(animal) || animal.field_70128_L || player == null || player.field_70128_L) return;

        if (animal.getEntityData().func_74767_n("NuclearAggressive")) {
            double aggressiveDistance = animal.func_70068_e(player);
            // 4096 is 64 squared. Beyond it the chase is dropped, but the aggressive flag stays
            // set, so the next player within range is chased at once.
            if (aggressiveDistance > 64.0D * 64.0D) {
                animal.func_70661_as().func_75499_g();
                animal.getEntityData().func_74757_a("NuclearPursuing", false);
                animal.func_70624_b(null);
                return;
            }

            animal.func_70624_b(player);
            double speed = getMutantMoveSpeed(animal);
            animal.func_70659_e((float) speed);

            // With a clear line, the move helper heads straight at the player. Otherwise a path is
            // requested every 8 ticks, or sooner when navigation has finished, and coordinates are
            // the fallback when pathing to the entity fails.
            if (hasDirectRouteToPlayer(animal, player)) {
                animal.func_70605_aq().func_75642_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0D);
                tryJumpMutant(animal);
            } else if (animal.field_70173_aa % 8 == 0 || animal.func_70661_as().func_75500_f()) {
                boolean moved = animal.func_70661_as().func_75497_a(player, 1.0D);
                if (!moved) {
                    animal.func_70661_as().func_75492_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0D);
                }
            }
            return;
        }

        double distance = animal.func_70068_e(player);
        // Leaving the 64-block range also resets the timer, so coming back later restarts the
        // 500-tick count.
        if (distance > 64.0D * 64.0D) {
            animal.getEntityData().func_74772_a("MutantTargetStartTime", 0L);
            animal.getEntityData().func_74757_a("NuclearPursuing", false);
            animal.func_70661_as().func_75499_g();
            animal.func_70624_b(null);
            return;
        }

        long now = animal.field_70170_p.func_82737_E();
        long start = animal.getEntityData().func_74763_f("MutantTargetStartTime");

        // Arm the target timer as soon as the mutant is within 10 blocks.
        if (start <= 0L && distance <= 10.0D * 10.0D) {
            start = now;
            animal.getEntityData().func_74772_a("MutantTargetStartTime", start);
        }

        // Once armed, the timer keeps running even if the player moves back past 10 blocks; only
        // the 64-block reset clears it.
        long elapsed = start > 0L ? Math.max(0L, now - start) : 0L;

        // 500 ticks is about 25 seconds at 20 ticks per second, counted from the first call that
        // found the player within 10 blocks.
        if (start > 0L && elapsed >= 500L) { // 25 seconds
            animal.getEntityData().func_74757_a("NuclearAggressive", true);
            animal.getEntityData().func_74757_a("NuclearPursuing", true);
            animal.func_70624_b(player);
            // The cooldown is cleared so the first strike in tickMutants can land as soon as the
            // player is within 3 blocks.
            animal.getEntityData().func_74768_a("MutantAttackCooldown", 0);

            int soundRoll = animal.field_70170_p.field_73012_v.nextInt(3) + 1;
            SoundEvent mutantSound = NuclearSounds.getMutantSound(soundRoll);
            // NuclearAttackSoundPlayed is never cleared in this class, so each animal plays the
            // sound at most once. The pitch falls between 0.9 and 1.1.
            if (mutantSound != null && !animal.getEntityData().func_74767_n("NuclearAttackSoundPlayed")) {
                animal.getEntityData().func_74757_a("NuclearAttackSoundPlayed", true);
                float pitch = 0.9F + animal.field_70170_p.field_73012_v.nextFloat() * 0.2F;
                animal.field_70170_p.func_184133_a(null, animal.func_180425_c(), mutantSound, SoundCategory.HOSTILE, 1.5F, pitch);
            }
        } else {
            // Tracking phase: follow directly when the route is clear, otherwise
            // use the navigator so it can path around obstacles.
            final double stalkingDistanceSq = 15.0D * 15.0D;
            // 225 is 15 squared. A player at 12 blocks gives 144: that is above 100, so the timer
            // is not armed, and at most 225, so the mutant stands still. The player has to come
            // within 10 blocks to start the timer.
            if (distance > stalkingDistanceSq) {
                double speed = getMutantMoveSpeed(animal);
                animal.func_70659_e((float) speed);
                if (hasDirectRouteToPlayer(animal, player)) {
                    animal.func_70605_aq().func_75642_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0D);
                    tryJumpMutant(animal);
                } else if (animal.field_70173_aa % 8 == 0 || animal.func_70661_as().func_75500_f()) {
                    boolean moved = animal.func_70661_as().func_75497_a(player, 1.0D);
                    if (!moved) {
                        animal.func_70661_as().func_75492_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0D);
                    }
                }
            } else {
                animal.func_70661_as().func_75499_g();
            }
        }
    }

    /**
     * Jumps only when standing on the ground and blocked sideways, which lets a direct chase climb
     * one-block steps.
     */
    private static void tryJumpMutant(EntityAnimal animal) {
        if (animal.field_70122_E && animal.field_70123_F) {
            animal.func_70683_ar().func_75660_a();
        }
    }

    /**
     * Casts a ray between points at 85% of each entity's eye height. A null result means no block
     * was hit, which counts as a direct route.
     */
    private static boolean hasDirectRouteToPlayer(EntityAnimal animal, EntityPlayer player) {
        Vec3d start = new Vec3d(animal.field_70165_t, animal.field_70163_u + animal.func_70047_e() * 0.85D, animal.field_70161_v);
        Vec3d end = new Vec3d(player.field_70165_t, player.field_70163_u + player.func_70047_e() * 0.85D, player.field_70161_v);
        return animal.field_70170_p.func_147447_a(start, end, false, true, false) == null;
    }

    /**
     * Returns 0.75 when func_70090_H is true and 0.345 otherwise; 0.345 is the same value mutate
     * sets as the speed base.
     */
    private static double getMutantMoveSpeed(EntityAnimal animal) {
        return animal.func_70090_H() ? 0.75D : 0.345D;
    }

    /**
     * Runs once per animal through the flag, so the task lists are cleared on the first tick that
     * sees the mutant.
     */
    private static void disableVanillaAnimalAI(EntityAnimal animal) {
        if (animal.getEntityData().func_74767_n("NuclearAIControlCleaned")) {
            return;
        }

        // Remove the regular goals so the mutant cannot switch back to vanilla wandering.
        animal.field_70714_bg.field_75782_a.clear();
        animal.field_70715_bh.field_75782_a.clear();

        animal.getEntityData().func_74757_a("NuclearAIControlCleaned", true);
    }

    /**
     * Sets the rotations by hand because the AI that would normally turn the animal was removed.
     */
    private static void faceMutantDirectly(EntityAnimal animal, EntityPlayer player) {
        double dx = player.field_70165_t - animal.field_70165_t;
        double dz = player.field_70161_v - animal.field_70161_v;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 0.0001D) {
            // With the player straight along +z (dx 0, dz 5), atan2 gives 90°, so the yaw is 0.
            // Straight along +x gives 0°, so the yaw is -90.
            float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            animal.field_70177_z = yaw;
            animal.field_70759_as = yaw;
            animal.field_70761_aq = yaw;
        }
        double dy = (player.field_70163_u + player.func_70047_e()) - (animal.field_70163_u + animal.func_70047_e());
        // A player above gives a positive dy and so a negative pitch. When directly overhead, the
        // yaw is left as it was, and the clamped divisor makes the pitch come out near -90 instead
        // of dividing by zero.
        float pitch = (float)(-(Math.atan2(dy, Math.max(horizontal, 0.0001D)) * 180.0D / Math.PI));
        animal.field_70125_A = pitch;
    }

    private static void updateMutantMovementSpeed(EntityAnimal animal) {
        if (!isMutant(animal) || animal.field_70128_L) return;
        if (animal.func_110148_a(SharedMonsterAttributes.field_111263_d) == null) return;
        double desired = getMutantMoveSpeed(animal);
        // The attribute base is rewritten only when it drifts by more than 0.001, but the AI move
        // speed is set on every call.
        if (Math.abs(animal.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b() - desired) > 0.001D) {
            animal.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(desired);
        }
        animal.func_70659_e((float) desired);
    }

    /**
     * Repairs health scaling for mutants whose NuclearHealthScaled flag is unset, for example
     * animals flagged NuclearMutant somewhere other than mutate.
     */
    private static void ensureMutantStats(EntityAnimal animal) {
        if (!isMutant(animal) || animal.field_70128_L) return;

        if (!animal.getEntityData().func_74767_n("NuclearHealthScaled")) {
            if (animal.func_110148_a(SharedMonsterAttributes.field_111267_a) != null) {
                double originalMax = animal.getEntityData().func_74769_h("NuclearNormalMaxHealth");
                // A missing or zero saved value means nothing was recorded, so the current
                // unscaled base is saved and used as the original.
                if (originalMax <= 0.0D) {
                    originalMax = animal.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();
                    animal.getEntityData().func_74780_a("NuclearNormalMaxHealth", originalMax);
                }
                animal.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(originalMax * 3.0D);
                animal.func_70606_j(animal.func_110138_aP());
                animal.getEntityData().func_74757_a("NuclearHealthScaled", true);
            }
        }
    }

    /**
     * These three read one flag each. A null entity, or a flag that was never set, gives false.
     */
    public static boolean isMutant(Entity entity) { return entity != null && entity.getEntityData().func_74767_n("NuclearMutant"); }

    public static boolean isProtectedAnimal(Entity entity) { return entity != null && entity.getEntityData().func_74767_n("NuclearProtected"); }

    public static boolean isVulnerableAnimal(Entity entity) { return entity != null && entity.getEntityData().func_74767_n("NuclearVulnerable"); }

    /**
     * Builds a new one-item stack on each call.
     */
    public static ItemStack contaminatedDrop() { return new ItemStack(NuclearItems.CONTAMINATED_MEAT, 1); }

    /**
     * Gives 1.0 with no impact or at stages 1 and 2, 0.50 at stage 3, 0.25 at stages 4 and 5, and
     * 0 at stage 6. For example, day 9 gives stage 4 and so 0.25.
     */
    public static float foodSafety(EntityPlayer player) {
        NuclearWorldData data = NuclearWorldData.get(player.field_70170_p);
        if (!data.impacted) return 1.0F;
        int s = stage(data, player.field_70170_p.func_72820_D() / NuclearWorldData.TICKS_PER_DAY);
        return s >= 6 ? 0.0F : s >= 4 ? 0.25F : s >= 3 ? 0.50F : 1.0F;
    }
}

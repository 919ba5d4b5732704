/*
 * Saved state for the blast and its aftermath, kept in the storage of dimension 0, so one record
 * serves every dimension. tick runs each server tick and schedules an automatic blast day once day
 * 1 is reached. On that day it asks NuclearEvent to detonate 400 blocks from the first listed
 * player, and after impact it applies radiation. Radiation levels come from horizontal distance
 * bands around the impact point, raised by a global level taken from MelriRixSystems.stage and
 * lowered through NuclearItems. The two NBT methods persist every field under matching keys.
 */
package com.melririx.core;

import com.melririx.NuclearItems;
import com.melririx.network.NuclearNetwork;

import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

public class NuclearWorldData extends WorldSavedData {
    public static final String DATA_NAME = "melririx_state";
    public static final int TICKS_PER_DAY = 24000;
    private static final Random RANDOM = new Random();

    public boolean impacted;
    /**
     * Time and day fields use -1 for "not yet set", which is restored by reset.
     */
    public long impactWorldTime = -1L;
    public long impactDay = -1L;
    public double impactX;
    public double impactY;
    public double impactZ;
    public float globalRadiation;
    public int lastStage = 0;
    public boolean automaticEventScheduled;
    public long scheduledImpactDay = -1L;

    public NuclearWorldData() {
        super(DATA_NAME);
    }

    public NuclearWorldData(String name) {
        super(name);
    }

    /**
     * The world passed in is used only to reach the server, so every caller gets dimension 0's
     * record. The record is created and registered on first use.
     */
    public static NuclearWorldData get(World world) {
        WorldServer overworld = world.func_73046_m().func_71218_a(0);
        MapStorage storage = overworld.func_175693_T();
        NuclearWorldData data = (NuclearWorldData) storage.func_75742_a(NuclearWorldData.class, DATA_NAME);
        if (data == null) {
            data = new NuclearWorldData();
            storage.func_75745_a(DATA_NAME, data);
        }
        return data;
    }

    public static void tick(MinecraftServer server) {
        WorldServer world = server.func_71218_a(0);
        if (world == null) {
            return;
        }

        NuclearWorldData data = get(world);
        // Whole days since world start, e.g. time 50000 gives day 2.
        long day = world.func_72820_D() / TICKS_PER_DAY;
        if (!data.impacted && !data.automaticEventScheduled && day >= 1L) {
            // The draw gives day 1, 2 or 3. Because day is already at least 1 here, a draw of 1
            // fires on this same tick.
            data.scheduledImpactDay = 1 + RANDOM.nextInt(3);
            data.automaticEventScheduled = true;
            data.func_76185_a();
        }

        // This condition stays true on every tick of the countdown. Those repeat calls are ignored
        // by detonate until impacted is set, which blocks further calls.
        if (!data.impacted && data.automaticEventScheduled && day >= data.scheduledImpactDay && !server.func_184103_al().func_181057_v().isEmpty()) {
            EntityPlayer targetPlayer = server.func_184103_al().func_181057_v().get(0);
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            double distance = 400.0;
            // The target lies 400 blocks out in a random horizontal direction, at the player's own
            // height.
            double x = targetPlayer.field_70165_t + Math.cos(angle) * distance;
            double z = targetPlayer.field_70161_v + Math.sin(angle) * distance;
            double y = targetPlayer.field_70163_u;
            NuclearEvent.detonate(world, data, x, y, z);
        }

        if (data.impacted) {
            applyRadiation(world, data);
        }
    }

    private static void applyRadiation(WorldServer world, NuclearWorldData data) {
        Potion nausea = Potion.func_180142_b("nausea");
        long worldTime = world.func_82737_E();
        int winterStage = MelriRixSystems.stage(data, world.func_72820_D() / TICKS_PER_DAY);

        // Runs every tick, but only for players in dimension 0.
        for (EntityPlayer player : world.field_73010_i) {
            int localLevel = NuclearItems.reduceRadiationLevel(player, getRadiationLevel(player.field_70165_t, player.field_70161_v, data));
            // Maps winter stage to a global floor: stage 6 or more gives 6, stage 5 gives 5, stage
            // 4 gives 2, and anything lower gives 0.
            int globalLevel = winterStage >= 6 ? 6 : (winterStage == 5 ? 5 : (winterStage == 4 ? 2 : 0));
            int effectiveLevel = NuclearItems.reduceRadiationLevel(player, Math.max(getRadiationLevel(player.field_70165_t, player.field_70161_v, data), globalLevel));

            // Effective level 6 gives lasting nausea. Otherwise a local level of 6 gives a short
            // effect that is renewed every tick, and anything lower removes it. For example, a
            // player 600 blocks out at stage 5 has local 3 and effective 5, so nausea is removed.
            if (effectiveLevel >= 6) {
                player.func_70690_d(new PotionEffect(nausea, Integer.MAX_VALUE, 1, true, false));
                continue;
            }
            if (localLevel >= 6) {
                player.func_70690_d(new PotionEffect(nausea, 120, 1, true, false));
            } else {
                player.func_184589_d(nausea);
            }
        }

        // The damage part below runs only on multiples of 20 ticks.
        if (worldTime % 20L != 0L) {
            return;
        }

        // The box spans 1000 blocks each way horizontally and the full world height. The distance
        // check below trims it to a circle.
        AxisAlignedBB area = new AxisAlignedBB(
                data.impactX - 1000.0, 0.0, data.impactZ - 1000.0,
                data.impactX + 1000.0, world.func_72940_L(), data.impactZ + 1000.0);

        for (EntityLivingBase entity : world.func_72872_a(EntityLivingBase.class, area)) {
            double dx = entity.field_70165_t - data.impactX;
            double dz = entity.field_70161_v - data.impactZ;
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > 1000.0) {
                continue;
            }

            // Untagged animals are classified first. Protected, mutant or non-vulnerable animals
            // are then spared. Other non-player living entities always continue.
            if (entity instanceof EntityAnimal) {
                EntityAnimal animal = (EntityAnimal) entity;
                if (!animal.getEntityData().func_74767_n("NuclearClassified")) {
                    MelriRixSystems.classifySpawnedAnimal(animal, winterStage);
                }
                if (MelriRixSystems.isProtectedAnimal(entity) || MelriRixSystems.isMutant(entity) || !MelriRixSystems.isVulnerableAnimal(entity)) {
                    continue;
                }
            }

            int localRadiationLevel = getRadiationLevel(entity.field_70165_t, entity.field_70161_v, data);
            int globalRadiationLevel = 0;
            if (winterStage >= 6) {
                globalRadiationLevel = 6;
            } else if (winterStage == 5) {
                globalRadiationLevel = 5;
            } else if (winterStage == 4) {
                globalRadiationLevel = 2;
            }
            // Non-players pass null, so any reduction depends only on the level.
            int radiationLevel = NuclearItems.reduceRadiationLevel(entity instanceof EntityPlayer ? (EntityPlayer) entity : null, Math.max(localRadiationLevel, globalRadiationLevel));
            if (radiationLevel <= 0) {
                continue;
            }

            int damageInterval;
            float damageAmount;
            // Higher levels hit more often. Every interval is a multiple of 20, so the modulo test
            // can match on these 20-tick steps: for example, level 6 deals 4 damage each second,
            // while level 1 deals 2 damage every 3000 ticks.
            switch (radiationLevel) {
                case 1:
                    damageInterval = 3000;
                    damageAmount = 2.0F;
                    break;
                case 2:
                    damageInterval = 1000;
                    damageAmount = 2.0F;
                    break;
                case 3:
                    damageInterval = 400;
                    damageAmount = 2.0F;
                    break;
                case 4:
                    damageInterval = 200;
                    damageAmount = 2.0F;
                    break;
                case 5:
                    damageInterval = 20;
                    damageAmount = 1.0F;
                    break;
                case 6:
                    damageInterval = 20;
                    damageAmount = 4.0F;
                    break;
                default:
                    continue;
            }

            if (worldTime % damageInterval == 0L) {
                if (entity instanceof EntityVillager) {
                    entity.field_70172_ad = 0;
                }
                entity.func_70097_a(DamageSource.field_76377_j, damageAmount);
            }
        }
    }

    /**
     * Uses horizontal distance only, and band edges are inclusive. For example, exactly 200 gives
     * 6, and 360 gives 4.
     */
    private static int getRadiationLevel(double entityX, double entityZ, NuclearWorldData data) {
        double dx = entityX - data.impactX;
        double dz = entityZ - data.impactZ;
        double distance = Math.sqrt(dx * dx + dz * dz);

        if (distance <= 200.0) {
            return 6;
        }
        if (distance <= 350.0) {
            return 5;
        }
        if (distance <= 500.0) {
            return 4;
        }
        if (distance <= 700.0) {
            return 3;
        }
        if (distance <= 800.0) {
            return 2;
        }
        if (distance <= 1000.0) {
            return 1;
        }
        return 0;
    }

    /**
     * Clears the schedule too, so the next tick draws a new impact day if day 1 has already
     * passed. It also broadcasts winter stage 0.
     */
    public void reset() {
        this.impacted = false;
        this.impactWorldTime = -1L;
        this.impactDay = -1L;
        this.impactX = 0.0;
        this.impactY = 0.0;
        this.impactZ = 0.0;
        this.globalRadiation = 0.0F;
        this.lastStage = 0;
        NuclearNetwork.winterState(0, 0.0F);
        this.automaticEventScheduled = false;
        this.scheduledImpactDay = -1L;
        this.func_76185_a();
    }

    /**
     * Reads the same keys that func_189551_b writes, one for each field.
     */
    public void func_76184_a(NBTTagCompound nbt) {
        this.impacted = nbt.func_74767_n("Impacted");
        this.impactWorldTime = nbt.func_74763_f("ImpactWorldTime");
        this.impactDay = nbt.func_74763_f("ImpactDay");
        this.impactX = nbt.func_74769_h("ImpactX");
        this.impactY = nbt.func_74769_h("ImpactY");
        this.impactZ = nbt.func_74769_h("ImpactZ");
        this.globalRadiation = nbt.func_74760_g("GlobalRadiation");
        this.lastStage = nbt.func_74762_e("LastStage");
        this.automaticEventScheduled = nbt.func_74767_n("AutomaticEventScheduled");
        this.scheduledImpactDay = nbt.func_74763_f("ScheduledImpactDay");
    }

    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        nbt.func_74757_a("Impacted", this.impacted);
        nbt.func_74772_a("ImpactWorldTime", this.impactWorldTime);
        nbt.func_74772_a("ImpactDay", this.impactDay);
        nbt.func_74780_a("ImpactX", this.impactX);
        nbt.func_74780_a("ImpactY", this.impactY);
        nbt.func_74780_a("ImpactZ", this.impactZ);
        nbt.func_74776_a("GlobalRadiation", this.globalRadiation);
        nbt.func_74768_a("LastStage", this.lastStage);
        nbt.func_74757_a("AutomaticEventScheduled", this.automaticEventScheduled);
        nbt.func_74772_a("ScheduledImpactDay", this.scheduledImpactDay);
        return nbt;
    }
}

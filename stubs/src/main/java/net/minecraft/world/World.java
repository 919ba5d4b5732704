// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * A flat world (bedrock at 0, stone to 59, dirt to 62, grass at 63) over a square of loaded chunks
 * around the origin. Blocks are kept per column, and only changed columns are stored.
 */
public class World {
    private static final byte[] FLAT = new byte[256];

    static {
        for (int y = 0; y < 64; y++) {
            FLAT[y] = (y == 0 ? Blocks.field_150357_h : y < 60 ? Blocks.STONE : y < 63 ? Blocks.field_150346_d : Blocks.field_150349_c).id;
        }
    }

    public boolean field_72995_K;
    public final List<Entity> field_72996_f = new CopyOnWriteArrayList<>();
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
    public final WorldProvider field_73011_w = new WorldProvider(0);
    public final Random field_73012_v = new Random();
    public final WorldInfo info = new WorldInfo();
    /** Particles spawned so far, by type. */
    public final Map<EnumParticleTypes, Integer> particles = new EnumMap<>(EnumParticleTypes.class);
    public MinecraftServer server;
    protected final Map<EnumParticleTypes, Integer> burst = new EnumMap<>(EnumParticleTypes.class);
    /** Chunks loaded each way from the origin; raising it loads more, as a player walking would. */
    public int radiusChunks;
    private final MapStorage storage = new MapStorage();
    private final Map<Long, byte[]> columns = new HashMap<>();

    public World(int radiusChunks) {
        this.radiusChunks = radiusChunks;
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return chunkX >= -radiusChunks && chunkX < radiusChunks && chunkZ >= -radiusChunks && chunkZ < radiusChunks;
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    private byte[] column(int x, int z) {
        byte[] column = columns.get(key(x, z));
        return column != null ? column : FLAT;
    }

    public Block getBlock(int x, int y, int z) {
        return y < 0 || y > 255 || !isChunkLoaded(x >> 4, z >> 4) ? Blocks.field_150350_a : Block.BY_ID.get(column(x, z)[y]);
    }

    public boolean setBlock(BlockPos pos, Block block) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255 || !func_175667_e(pos)) {
            return false;
        }
        columns.computeIfAbsent(key(pos.func_177958_n(), pos.func_177952_p()), column -> FLAT.clone())[pos.func_177956_o()] = block.id;
        return true;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        return getBlock(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_176223_P();
    }

    /**
     * Flags are ignored and no block callbacks or neighbor and client updates run, unlike
     * Minecraft, where the flags pick the updates.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        return setBlock(pos, state.func_177230_c());
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return setBlock(pos, state.func_177230_c());
    }

    public boolean func_175698_g(BlockPos pos) {
        return setBlock(pos, Blocks.field_150350_a);
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    public boolean func_175667_e(BlockPos pos) {
        return isChunkLoaded(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /** The y just above the highest block that is not air. */
    public int func_189649_b(int x, int z) {
        // Any non-air block counts here, whereas Minecraft reads the chunk height map, which
        // passes over blocks with no light opacity.
        if (!isChunkLoaded(x >> 4, z >> 4)) {
            return 0;
        }
        byte[] column = column(x, z);
        int y = 255;
        while (y >= 0 && column[y] == Blocks.field_150350_a.id) {
            y--;
        }
        return y + 1;
    }

    public int func_72940_L() {
        return 256;
    }

    public long func_82737_E() {
        return info.totalTime;
    }

    public long func_72820_D() {
        return info.worldTime;
    }

    public void func_72877_b(long time) {
        info.worldTime = time;
    }

    public WorldInfo func_72912_H() {
        return info;
    }

    public MapStorage func_175693_T() {
        return storage;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    /** Adds the entity unless a handler cancels its EntityJoinWorldEvent. */
    public boolean spawnEntity(Entity entity) {
        // Cancelling also stops players and chunks are not checked; Forge still adds players and
        // refuses other entities in unloaded chunks.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) {
            field_73010_i.add((EntityPlayer) entity);
        }
        return true;
    }

    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        List<Entity> found = func_72872_a(Entity.class, box);
        found.remove(except);
        return found;
    }

    /**
     * Spectating players are kept here; Minecraft's two-argument form leaves them out.
     */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && entity.func_174813_aQ().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Spectators can be chosen here, unlike Minecraft, which skips them.
     */
    public EntityPlayer func_72890_a(Entity from, double range) {
        EntityPlayer closest = null;
        for (EntityPlayer player : field_73010_i) {
            double distance = player.func_70068_e(from);
            if ((range < 0 || distance <= range * range) && (closest == null || distance < closest.func_70068_e(from))) {
                closest = player;
            }
        }
        return closest;
    }

    /** Steps along the segment; null when no solid block is hit. */
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean liquids, boolean ignoreNoBox, boolean lastUncollidable) {
        // Quarter-block sampling can miss corners, the flags are ignored, and the result holds no
        // hit point or side, unlike Minecraft's exact trace.
        double length = Math.sqrt(Math.pow(end.x - start.x, 2) + Math.pow(end.y - start.y, 2) + Math.pow(end.z - start.z, 2));
        int steps = (int) Math.ceil(length * 4);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            BlockPos pos = new BlockPos(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t, start.z + (end.z - start.z) * t);
            if (func_180495_p(pos).func_177230_c().solid) {
                return new RayTraceResult();
            }
        }
        return null;
    }

    /**
     * Position, category and player are ignored; Minecraft sends the sound to nearby players
     * except the given one.
     */
    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        Minecraft.func_71410_x().func_147118_V().play(sound, volume, pitch);
    }

    /**
     * Minecraft's server world does nothing for this call and only the client world plays it; this
     * always plays.
     */
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean delayed) {
        Minecraft.func_71410_x().func_147118_V().play(sound, volume, pitch);
    }

    public void func_175682_a(EnumParticleTypes type, boolean ignoreRange, double x, double y, double z, double vx, double vy, double vz, int... args) {
        particles.merge(type, 1, Integer::sum);
    }

    /** Entities, effects and time; dead entities leave at the end of the tick. */
    public void tick() {
        info.totalTime++;
        info.worldTime++;
        for (Entity entity : field_72996_f) {
            if (!entity.field_70128_L) {
                entity.onUpdate();
            }
        }
        field_72996_f.removeIf(entity -> entity.field_70128_L);
        field_73010_i.removeIf(entity -> entity.field_70128_L);
        for (Map.Entry<EnumParticleTypes, Integer> entry : burst.entrySet()) {
            System.out.println("[particles] " + entry.getKey() + " " + entry.getValue());
        }
        burst.clear();
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world;

import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.gen.ChunkProviderServer;

public class WorldServer extends World {
    private final ChunkProviderServer chunkProvider = new ChunkProviderServer(this);

    public WorldServer(int radiusChunks) {
        super(radiusChunks);
    }

    public ChunkProviderServer func_72863_F() {
        return chunkProvider;
    }

    /** Sends a burst to the clients; the bursts of one tick print as one line a type. */
    public void func_180505_a(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double offsetX, double offsetY, double offsetZ, double speed, int... args) {
        particles.merge(type, count, Integer::sum);
        burst.merge(type, count, Integer::sum);
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world.gen;

import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

public class ChunkProviderServer {
    private final WorldServer world;

    public ChunkProviderServer(WorldServer world) {
        this.world = world;
    }

    /** Null outside the loaded square. */
    public Chunk func_186026_b(int x, int z) {
        return world.isChunkLoaded(x, z) ? new Chunk() : null;
    }
}

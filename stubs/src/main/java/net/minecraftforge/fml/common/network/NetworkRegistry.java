// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.network;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();
    public final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper();
        // A repeated name replaces the earlier channel here; Forge refuses a channel name already
        // taken.
        channels.put(name, channel);
        return channel;
    }

    public static class TargetPoint {
        public final int dimension;
        public final double x;
        public final double y;
        public final double z;
        public final double range;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }
}

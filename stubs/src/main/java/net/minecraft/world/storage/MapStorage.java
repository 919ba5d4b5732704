// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
    private final Map<String, WorldSavedData> data = new HashMap<>();

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData found = data.get(name);
        return type.isInstance(found) ? found : null;
    }

    public void func_75745_a(String name, WorldSavedData value) {
        data.put(name, value);
    }
}

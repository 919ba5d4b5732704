// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

public class Potion {
    private static final Map<String, Potion> BY_NAME = new HashMap<>();

    static {
        for (String name : new String[] {"poison", "nausea", "strength"}) {
            BY_NAME.put(name, new Potion());
        }
    }

    private Potion() {
    }

    public static Potion func_180142_b(String name) {
        return BY_NAME.get(name.replace("minecraft:", ""));
    }
}

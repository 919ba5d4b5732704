// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AbstractAttributeMap {
    private final Map<IAttribute, IAttributeInstance> instances = new HashMap<>();

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        return instances.computeIfAbsent(attribute, key -> new IAttributeInstance(key.defaultValue));
    }

    public IAttributeInstance get(IAttribute attribute) {
        return instances.get(attribute);
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.util.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps entries by key, in registration order. */
public class RegistryNamespaced<K, V> implements Iterable<V> {
    public final Map<K, V> entries = new LinkedHashMap<>();

    public V func_82594_a(K key) {
        return entries.get(key);
    }

    public void put(K key, V value) {
        entries.put(key, value);
    }

    @Override
    public Iterator<V> iterator() {
        return entries.values().iterator();
    }
}

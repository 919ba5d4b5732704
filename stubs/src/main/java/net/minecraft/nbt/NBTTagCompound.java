// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    public final Map<String, Object> values = new HashMap<>();

    public void func_74757_a(String key, boolean value) {
        values.put(key, value);
    }

    /**
     * Only a stored boolean reads true here; Minecraft stores booleans as bytes, so any nonzero
     * number reads true.
     */
    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public void func_74772_a(String key, long value) {
        values.put(key, value);
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    public double func_74769_h(String key) {
        return number(key).doubleValue();
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    private Number number(String key) {
        Object value = values.get(key);
        return value instanceof Number ? (Number) value : 0;
    }
}

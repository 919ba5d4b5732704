// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.world.storage;

public class WorldInfo {
    public long totalTime;
    public long worldTime;
    public boolean raining;
    public boolean thundering;

    public void func_76084_b(boolean raining) {
        this.raining = raining;
    }

    public void func_76080_g(int rainTime) {
    }

    public void func_76069_a(boolean thundering) {
        this.thundering = thundering;
    }

    public void func_76068_b(long worldTime) {
        this.worldTime = worldTime;
    }
}

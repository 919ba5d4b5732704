// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.util;

public interface IThreadListener {
    void func_152344_a(Runnable task);
}

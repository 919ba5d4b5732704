// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.util;

public enum EnumFacing {
    UP(0, 1, 0);

    public final int x;
    public final int y;
    public final int z;

    EnumFacing(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

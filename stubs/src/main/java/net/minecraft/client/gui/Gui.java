// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {
    /** The filled rectangles of the frame being drawn: left, top, right, bottom, colour. */
    public static final List<int[]> rects = new ArrayList<>();

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        rects.add(new int[] {left, top, right, bottom, color});
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
    }
}

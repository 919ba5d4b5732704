// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    /** The text of the frame being drawn. */
    public final List<String> texts = new ArrayList<>();

    public int func_175063_a(String text, float x, float y, int color) {
        texts.add(text);
        return func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text.length() * 6;
    }
}

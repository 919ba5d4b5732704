// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Takes vertices and draws nothing; it counts them. */
public class BufferBuilder {
    public int vertices;

    public void func_181668_a(int mode, VertexFormat format) {
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        return this;
    }

    public BufferBuilder func_187315_a(double u, double v) {
        return this;
    }

    public BufferBuilder func_181669_b(int red, int green, int blue, int alpha) {
        return this;
    }

    public BufferBuilder func_187314_a(int skyLight, int blockLight) {
        return this;
    }

    public void func_181675_d() {
        vertices++;
    }

    public void func_178977_d() {
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat field_181704_d = new VertexFormat();
    public static final VertexFormat field_181705_e = new VertexFormat();
    public static final VertexFormat field_181709_i = new VertexFormat();
}

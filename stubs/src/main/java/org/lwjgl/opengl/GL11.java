// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package org.lwjgl.opengl;

import net.minecraft.client.renderer.Tessellator;

/** Takes the calls and draws nothing; vertices are counted with the frame's. The constants are OpenGL's. */
public class GL11 {
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_LINE_LOOP = 2;
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_QUADS = 7;
    public static final int GL_GREATER = 516;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_CULL_FACE = 2884;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_BLEND = 3042;

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glBlendFunc(int src, int dst) {
    }

    public static void glAlphaFunc(int func, float ref) {
    }

    public static void glLineWidth(float width) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glBegin(int mode) {
    }

    public static void glEnd() {
    }

    public static void glVertex3d(double x, double y, double z) {
        Tessellator.func_178181_a().func_178180_c().vertices++;
    }
}

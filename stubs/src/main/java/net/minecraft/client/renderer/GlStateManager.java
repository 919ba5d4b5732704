// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.renderer;

/** Takes the calls and draws nothing. */
public class GlStateManager {
    public static void func_179084_k() {
    }

    public static void func_179089_o() {
    }

    public static void func_179090_x() {
    }

    public static void func_179094_E() {
    }

    public static void func_179097_i() {
    }

    public static void func_179098_w() {
    }

    /**
     * Ignores all four arguments, unlike the game's GlStateManager, which rotates the current
     * OpenGL matrix by angle about (x, y, z).
     */
    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    }

    public static void func_179121_F() {
    }

    public static void func_179126_j() {
    }

    public static void func_179129_p() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179132_a(boolean depthMask) {
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    public static void func_179140_f() {
    }

    public static void func_179145_e() {
    }

    public static void func_179147_l() {
    }
}

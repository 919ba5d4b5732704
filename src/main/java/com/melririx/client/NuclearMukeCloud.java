/*
 * Particle for nuclear cloud puffs in several kinds chosen by an int. The constructor sets a
 * random size and lifetime for the kind; each tick moves the particle with kind-specific vertical
 * motion and damping, and kinds 1 and 2 grow over their life. Rendering draws one full-bright,
 * alpha-blended, view-facing quad whose alpha fades in and out with age.
 */
package com.melririx.client;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class NuclearMukeCloud extends Particle
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("melririx:textures/particle/particle_base.png");
    private final TextureManager textureManager;
    /**
     * 0 is the default kind; 1, 2 and 3 differ in size, lifetime, motion and colour. Any other
     * value takes the kind 3 lifetime and motion, a base scale of 7.0 and the shared grey colour.
     */
    private final int kind;
    private final float baseScale;
    /**
     * Per-particle horizontal damping between 0.94 and 0.985, so puffs launched together spread at
     * slightly different rates.
     */
    private final float drift;

    public NuclearMukeCloud(TextureManager tex, World world, double x, double y, double z, double mx, double my, double mz)
    {
        this(tex, world, x, y, z, mx, my, mz, 0);
    }

    public NuclearMukeCloud(TextureManager tex, World world, double x, double y, double z, double mx, double my, double mz, int kind)
    {
        super(world, x, y, z, mx, my, mz);
        this.textureManager = tex;
        this.kind = kind;
        this.baseScale = kind == 1 ? 5.5F : kind == 2 ? 8.5F : kind == 3 ? 6.5F : 7.0F;
        this.drift = 0.94F + this.field_187136_p.nextFloat() * 0.045F;

        // The starting scale is 0.65 to 1.35 times the base; for kind 2 that is 5.525 to 11.475.
        this.field_70544_f = this.baseScale * (0.65F + this.field_187136_p.nextFloat() * 0.7F);

        if (kind == 0)
        {
            // nextInt is exclusive, so kind 0 lives 45 to 74 ticks, kind 1 lives 90 to 144, kind 2
            // lives 120 to 189, and kind 3 and any other kind live 55 to 94.
            this.field_70547_e = 45 + this.field_187136_p.nextInt(30);
        }
        else if (kind == 1)
        {
            this.field_70547_e = 90 + this.field_187136_p.nextInt(55);
        }
        else if (kind == 2)
        {
            this.field_70547_e = 120 + this.field_187136_p.nextInt(70);
        }
        else
        {
            this.field_70547_e = 55 + this.field_187136_p.nextInt(40);
        }

        this.field_70552_h = 0.72F;
        this.field_70553_i = 0.72F;
        this.field_70551_j = 0.68F;
    }

    public int func_70537_b()
    {
        return 3;
    }

    public void func_189213_a()
    {
        // The previous position is saved before moving so render can interpolate between ticks.
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;
        // The age is compared before it is incremented, so the particle moves while its age is
        // below its max age and is removed on the tick the age reaches it.
        if (this.field_70546_d++ >= this.field_70547_e)
        {
            this.func_187112_i();
            return;
        }
        if (this.kind == 0)
        {
            // Kind 0 sinks a little more each tick, kinds 1 and 2 rise at different rates, and the
            // rest slowly lose their vertical speed.
            this.field_187130_j -= 0.0015D;
        }
        else if (this.kind == 1)
        {
            this.field_187130_j += 0.0035D;
        }
        else if (this.kind == 2)
        {
            this.field_187130_j += 0.0012D;
        }
        else
        {
            this.field_187130_j *= 0.995D;
        }
        this.field_187126_f += this.field_187129_i;
        this.field_187127_g += this.field_187130_j;
        this.field_187128_h += this.field_187131_k;
        this.field_187129_i *= this.drift;
        // Vertical speed is damped by a fixed 0.985 after the kind-specific change above, while
        // horizontal speed uses the per-particle drift.
        this.field_187130_j *= 0.985D;
        this.field_187131_k *= this.drift;
        if (this.kind == 2)
        {
            // Growth replaces the random starting scale from the first tick on: kind 2 goes from
            // 0.72 to 1.27 times its base, so at half life it is 0.995 * 8.5 = 8.46. Kinds 0 and 3
            // keep their random scale.
            this.field_70544_f = this.baseScale * (0.72F + 0.55F * this.field_70546_d / this.field_70547_e);
        }
        else if (this.kind == 1)
        {
            this.field_70544_f = this.baseScale * (0.55F + 0.75F * this.field_70546_d / this.field_70547_e);
        }
    }

    public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float x, float y, float z, float dirX, float dirZ)
    {
        this.textureManager.func_110577_a(TEXTURE);
        // Each particle binds its own texture and finishes its own quad here.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181704_d);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // An alpha threshold of 0 keeps the faint ends of the fade from being discarded.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        // Depth writes are turned off so overlapping translucent puffs do not hide each other.
        GL11.glDepthMask(false);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        float age = this.field_70546_d + partialTicks;
        float fadeIn = Math.min(1.0F, age / 5.0F);
        // Fades in over 5 ticks and out over the last 18 ticks of life; with a max age of 100, age
        // 2 gives alpha 0.4 and age 91 gives 0.5.
        float fadeOut = Math.min(1.0F, (this.field_70547_e - age) / 18.0F);
        float alpha = Math.max(0.0F, Math.min(fadeIn, fadeOut));
        float scale = this.field_70544_f;
        // Kind 0 is a warm orange. Kinds 1 to 3 override the shared grey below, and any other kind
        // keeps it.
        float red = kind == 0 ? 0.95F : 0.58F;
        float green = kind == 0 ? 0.72F : 0.60F;
        float blue = kind == 0 ? 0.42F : 0.57F;
        if (kind == 1)
        {
            red = 0.48F;
            green = 0.48F;
            blue = 0.45F;
        }
        if (kind == 2)
        {
            red = 0.38F;
            green = 0.39F;
            blue = 0.37F;
        }
        if (kind == 3)
        {
            red = 0.68F;
            green = 0.67F;
            blue = 0.62F;
        }

        // The position is interpolated with partialTicks and made relative to the particle view
        // offset, so motion looks smooth between ticks.
        float px = (float) (this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - field_70556_an);
        float py = (float) (this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - field_70554_ao);
        float pz = (float) (this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - field_70555_ap);

        // Alpha peaks at 230 for kind 0 and at 205 for every other kind.
        int colorAlpha = (int) (alpha * (kind == 0 ? 230.0F : 205.0F));
        // The corners are built from the view rotation arguments scaled by scale, giving a 2 *
        // scale square that faces the viewer. The UVs cover the whole texture, and the 240, 240
        // lightmap keeps it full-bright whatever the world light.
        buffer.func_181662_b(px - x * scale - dirX * scale, py - scale, pz - z * scale - dirZ * scale).func_187315_a(1.0D, 1.0D).func_181669_b((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), colorAlpha).func_187314_a(240, 240).func_181675_d();
        buffer.func_181662_b(px - x * scale + dirX * scale, py + scale, pz - z * scale + dirZ * scale).func_187315_a(1.0D, 0.0D).func_181669_b((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), colorAlpha).func_187314_a(240, 240).func_181675_d();
        buffer.func_181662_b(px + x * scale + dirX * scale, py + scale, pz + z * scale + dirZ * scale).func_187315_a(0.0D, 0.0D).func_181669_b((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), colorAlpha).func_187314_a(240, 240).func_181675_d();
        buffer.func_181662_b(px + x * scale - dirX * scale, py - scale, pz + z * scale - dirZ * scale).func_187315_a(0.0D, 1.0D).func_181669_b((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), colorAlpha).func_187314_a(240, 240).func_181675_d();
        buffer.func_178977_d();
        // Restores the state changed above, setting the alpha threshold back to 0.1 and turning
        // lighting back on.
        GL11.glDepthMask(true);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);
    }
}

/*
 * Draws a flat horizontal square of shockwave texture centred on the spawn point. It expands
 * quickly and then eases out while fading linearly over its lifetime. The constructor sets
 * defaults; callers may call setup before the first render to change the radius and lifetime.
 */
package com.melririx.client;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class NuclearMukeWave extends Particle
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("melririx:textures/particle/shockwave.png");
    private final TextureManager textureManager;
    /**
     * Holds the final half-width, used until setup overrides it.
     */
    private float waveScale=45f;
    public NuclearMukeWave(TextureManager tex, World world, double x, double y, double z){super(world,x,y,z);textureManager=tex;this.field_70547_e=25;}
    /**
     * The same lifetime field drives the fade, so a longer life also fades the wave more slowly.
     */
    public void setup(float scale,int maxAge){waveScale=scale;this.field_70547_e=maxAge;}
    public int func_70537_b(){return 3;}

    @Override
    public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partial, float x, float y, float z, float tx, float tz)
    {
        textureManager.func_110577_a(TEXTURE);
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181704_d);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // A cutoff of 0 lets the faintest texels through; the end of the method puts it back to
        // 0.1.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glDepthMask(false);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        // With culling off, the flat quad stays visible from below as well as above.
        GL11.glDisable(GL11.GL_CULL_FACE);
        RenderHelper.func_74518_a();
        float age=field_70546_d+partial;
        float alpha=Math.max(0f,1f-age/field_70547_e);
        // Radius grows quickly at first and eases towards waveScale
        float scale=(1f-(float)Math.exp(age*-0.125))*waveScale;
        float px=(float)(field_187123_c+(field_187126_f-field_187123_c)*partial-field_70556_an);
        float py=(float)(field_187124_d+(field_187127_g-field_187124_d)*partial-field_70554_ao);
        float pz=(float)(field_187125_e+(field_187128_h-field_187125_e)*partial-field_70555_ap);
        // The quad lies 0.25 below the particle's position and spans 2×scale on each axis. Alpha
        // is (int)(alpha×255), so age 16 of 32 gives 127.
        buffer.func_181662_b(px-scale,py-0.25f,pz-scale).func_187315_a(1,1).func_181669_b(255,255,255,(int)(alpha*255)).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px-scale,py-0.25f,pz+scale).func_187315_a(1,0).func_181669_b(255,255,255,(int)(alpha*255)).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px+scale,py-0.25f,pz+scale).func_187315_a(0,0).func_181669_b(255,255,255,(int)(alpha*255)).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px+scale,py-0.25f,pz-scale).func_187315_a(0,1).func_181669_b(255,255,255,(int)(alpha*255)).func_187314_a(240,240).func_181675_d();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_CULL_FACE);
        buffer.func_178977_d();
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_LIGHTING);
    }
}

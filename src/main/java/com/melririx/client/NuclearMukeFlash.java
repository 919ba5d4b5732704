/*
 * Draws a warm, additive, camera-facing flare that grows and fades over a 20-tick life, and on one
 * tick early in that life fills the particle manager with the rest of the blast. The tick method
 * drives both parts: the age check triggers the burst, and the lifetime check removes the flare.
 * The burst builds four families of cloud particles, each a different shape, speed and height, and
 * one ground wave. The constructor's TextureManager is handed on to every spawned particle.
 */
package com.melririx.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class NuclearMukeFlash extends Particle
{
    /**
     * One static texture is shared by every flash and is bound again on each render call.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("melririx:textures/particle/flare.png");
    private final TextureManager textureManager;
    /**
     * The lifetime of 20 ticks sets both the fade length and when the tick method ends the
     * particle.
     */
    public NuclearMukeFlash(TextureManager tex, World world, double x, double y, double z) { super(world, x, y, z); textureManager=tex; this.field_70547_e=20; }
    /**
     * Layer 3 makes the particle manager leave texture binding and GL state to this class, which
     * is why the render method binds its own texture.
     */
    public int func_70537_b() { return 3; }
    @Override
    public void func_189213_a() { super.func_189213_a(); if (this.field_70546_d==2) spawnExplosion(); if (this.field_70546_d>=this.field_70547_e) func_187112_i(); }

    // Spawns the cloud layers (types 0-3) and the ground shockwave around the flash position
    private void spawnExplosion()
    {
        // Without a client world there is nothing to spawn into. A fresh Random gives each burst
        // its own layout.
        Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71441_e==null) return; Random r=new Random();
        // Type 0: 95 puffs on a disc of radius up to 7, placed at 0.35 of that offset and 2–7
        // blocks up. Horizontal speed is offset×0.035, so rr=7 drifts outward at 0.245 per tick
        // while rising 0.08–0.24.
        for(int i=0;i<95;i++){double a=r.nextDouble()*Math.PI*2, rr=r.nextDouble()*7.0;double dx=Math.cos(a)*rr,dz=Math.sin(a)*rr;double dy=0.08+r.nextDouble()*0.16;mc.field_71452_i.func_78873_a(new NuclearMukeCloud(textureManager,field_187122_b,field_187126_f+dx*0.35,field_187127_g+2+r.nextDouble()*5,field_187128_h+dz*0.35,dx*0.035,dy,dz*0.035,0));}
        // Type 1: 150 puffs form a rising column. Radius is 2–11, placed at 0.55 of it, height
        // 0–24, and upward speed 0.16–0.38, roughly twice that of type 0.
        for(int i=0;i<150;i++){double a=r.nextDouble()*Math.PI*2,rr=2+r.nextDouble()*9;double dx=Math.cos(a)*rr,dz=Math.sin(a)*rr,startY=r.nextDouble()*24;double dy=0.16+r.nextDouble()*0.22;mc.field_71452_i.func_78873_a(new NuclearMukeCloud(textureManager,field_187122_b,field_187126_f+dx*0.55,field_187127_g+startY,field_187128_h+dz*0.55,dx*0.018,dy,dz*0.018,1));}
        // Type 2: 190 slow puffs make a wide cap. Taking the square root of a uniform value
        // spreads points evenly over the disc's area rather than bunching them at the centre. The
        // outer radius is 18–60, height is centred on 38 with a spread of 10, and outward drift is
        // only 0.004×offset.
        for(int i=0;i<190;i++){double a=r.nextDouble()*Math.PI*2,rr=(float)Math.sqrt(r.nextDouble())*(18+r.nextDouble()*42);double dx=Math.cos(a)*rr,dz=Math.sin(a)*rr,startY=38+r.nextGaussian()*10;double dy=0.025+r.nextDouble()*0.055;mc.field_71452_i.func_78873_a(new NuclearMukeCloud(textureManager,field_187122_b,field_187126_f+dx,field_187127_g+startY,field_187128_h+dz,dx*0.004,dy,dz*0.004,2));}
        // Type 3: 70 puffs on evenly spaced angles, in steps of 2π/70 plus up to 0.12 rad of
        // jitter, form a ring 6–24 out and about 7 up. They rise slowly at a fixed 0.01.
        for(int i=0;i<70;i++){double a=Math.PI*2*i/70.0+r.nextDouble()*0.12,rr=6+r.nextDouble()*18;double dx=Math.cos(a)*rr,dz=Math.sin(a)*rr;mc.field_71452_i.func_78873_a(new NuclearMukeCloud(textureManager,field_187122_b,field_187126_f+dx,field_187127_g+7+r.nextGaussian()*2,field_187128_h+dz,dx*0.012,0.01,dz*0.012,3));}
        // setup replaces the wave's default radius and lifetime with 205 and 32. It sits 0.1 above
        // the flash so it does not fight the ground surface.
        NuclearMukeWave w=new NuclearMukeWave(textureManager,field_187122_b,field_187126_f,field_187127_g+0.1,field_187128_h);w.setup(205f,32);mc.field_71452_i.func_78873_a(w);
    }

    @Override
    public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partial, float x, float y, float z, float tx, float tz)
    {
        textureManager.func_110577_a(TEXTURE);
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181704_d);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDepthMask(false);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        RenderHelper.func_74518_a();
        // The flare fades linearly with the partial tick. At age 10 it is 1−10/20=0.5, so the
        // vertex alpha becomes (int)(0.5×165)=82.
        float alpha = Math.max(0f, 1f - ((field_70546_d + partial) / field_70547_e));
        // Size grows 3 per tick, from 1 at spawn to about 58 at age 19.
        float scale = (field_70546_d + partial) * 3.0f + 1f;
        // The position is interpolated between the previous and current tick, then shifted by the
        // render origin fields into camera-relative space.
        float px = (float)(field_187123_c + (field_187126_f - field_187123_c) * partial - field_70556_an);
        float py = (float)(field_187124_d + (field_187127_g - field_187124_d) * partial - field_70554_ao);
        float pz = (float)(field_187125_e + (field_187128_h - field_187125_e) * partial - field_70555_ap);
        int a = (int)(alpha * 165);
        // The corners are built from the camera-facing axes passed in, so the quad always faces
        // the viewer. Light 240,240 keeps it at full brightness.
        buffer.func_181662_b(px-x*scale-tx*scale, py-y*scale, pz-z*scale-tz*scale).func_187315_a(1,1).func_181669_b(255,230,190,a).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px-x*scale+tx*scale, py+y*scale, pz-z*scale+tz*scale).func_187315_a(1,0).func_181669_b(255,230,190,a).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px+x*scale+tx*scale, py+y*scale, pz+z*scale+tz*scale).func_187315_a(0,0).func_181669_b(255,230,190,a).func_187314_a(240,240).func_181675_d();
        buffer.func_181662_b(px+x*scale-tx*scale, py-y*scale, pz+z*scale-tz*scale).func_187315_a(0,1).func_181669_b(255,230,190,a).func_187314_a(240,240).func_181675_d();
        // The quads are drawn before the depth mask is turned back on, so the flare writes no
        // depth.
        buffer.func_178977_d();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_LIGHTING);
    }
}

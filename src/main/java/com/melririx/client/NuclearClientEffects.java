/*
 * Holds the client-side effects of a detonation: a screen flash, camera shake, a staged blast
 * sound, a rendered fireball, mushroom cloud and shockwave, and a radiation atmosphere made of
 * fog, smoke particles, tinted overlays and HUD readouts. All state lives in static fields. The
 * trigger methods and setWinterState write that state. clientTick counts it down once per tick,
 * and the fog, camera, overlay and world-render handlers read it every frame. A radiation level is
 * the higher of a distance band around the last blast point and a floor set by the winter stage,
 * and most overlays gate on that level or on atmosphereFactor.
 */
package com.melririx.client;

import com.melririx.NuclearItems;
import com.melririx.core.MelriRixSystems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Every handler is static, so the event bus calls them with no instance, and they all share the
 * fields below. The client-only markers keep the renderer and sound references off a dedicated
 * server.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "melririx", value = Side.CLIENT)
public final class NuclearClientEffects {
    /**
     * Peak flash opacity scale. It can exceed 1, and renderOverlay clamps the final alpha.
     */
    private static float flashStrength;
    /**
     * Remaining flash ticks, counted down in clientTick. The flash is drawn only while this is
     * positive.
     */
    private static int flashTicks;
    /**
     * Full flash span, used as the denominator of flash progress. It resets only when a trigger
     * arrives after the previous flash has ended.
     */
    private static int flashDuration;
    /**
     * Decays by 6% each tick in clientTick, even while shakeTicks is zero.
     */
    private static float shakeStrength;
    private static int shakeTicks;
    /**
     * Last blast point. X and Z drive the horizontal radiation distance, and Y is used only for
     * blast sounds and world rendering.
     */
    private static double blastX;
    private static double blastY;
    private static double blastZ;
    /**
     * -1 means no blast visual is running. Otherwise it is the tick age of the blast, from 0 up to
     * VISUAL_TICKS.
     */
    private static int blastTicks=-1;
    /**
     * Enables the distance-based radiation around the blast point. setWinterState clears it
     * whenever the stage becomes 0.
     */
    private static boolean radiationAtmosphereActive;
    /**
     * Always clamped to 0..6 by setWinterState.
     */
    private static int winterStage;
    private static float winterGlobalRadiation;
    /**
     * Counts down from 120 to drive the fade of the stage title.
     */
    private static int stageTitleTicks;
    private static int stageTitleStage;
    private static final ResourceLocation MUSHROOM_PARTICLE = new ResourceLocation("melririx","textures/particle/particle_base.png");
    /**
     * Reused scratch list, cleared and refilled on each call of renderHbmFireballAndMushroom, so
     * it is meaningful only during that call.
     */
    private static final ArrayList<CloudQuad> CLOUD_QUADS = new ArrayList<CloudQuad>();

    /**
     * Passes back the current blast point, so the only effect on it is that any positive stage
     * re-enables the atmosphere at the old location.
     */
    public static void setWinterState(int stage,float radiation){ setWinterState(stage,radiation,blastX,blastZ,stage>0); }
    /**
     * Example: stage 9 clamps to 6. The title is shown only when the clamped stage differs from
     * the old one and is positive, so repeating stage 3 shows nothing. Stage 0 clears the
     * atmosphere after the impact branch has run, so stage 0 always ends inactive even with
     * impacted true. Negative radiation is stored as 0.
     */
    public static void setWinterState(int stage,float radiation,double impactX,double impactZ,boolean impacted){ if(impacted){ blastX=impactX; blastZ=impactZ; radiationAtmosphereActive=true; } int nextStage=Math.max(0,Math.min(6,stage)); if(nextStage!=winterStage && nextStage>0){ showStageTitle(nextStage); } winterStage=nextStage; winterGlobalRadiation=Math.max(0F,radiation); if(winterStage==0){ radiationAtmosphereActive=false; stageTitleTicks=0; stageTitleStage=0; } }
    private static void showStageTitle(int stage){ stageTitleStage=stage; stageTitleTicks=120; }
    /**
     * The stage floor is not linear: stages 0 to 3 give 0, stage 4 gives 2, stage 5 gives 5 and
     * stage 6 gives 6.
     */
    private static int getGlobalRadiationLevel(){ if(winterStage>=6) return 6; if(winterStage>=5) return 5; if(winterStage>=4) return 2; return 0; }
    /**
     * Example: standing 600 blocks out gives local level 3, and at stage 5 the result is 5.
     */
    private static int getEffectiveRadiationLevel(Minecraft mc){ int local=getLocalRadiationLevel(mc); return Math.max(local,getGlobalRadiationLevel()); }
    /**
     * Uses X and Z only, so height above or below the blast does not change the band.
     */
    private static int getLocalRadiationLevel(Minecraft mc){ if(mc == null || mc.field_71439_g == null || !radiationAtmosphereActive) return 0; double dx=mc.field_71439_g.field_70165_t-blastX; double dz=mc.field_71439_g.field_70161_v-blastZ; double distance=Math.sqrt(dx*dx+dz*dz); return radiationLevelAtDistance(distance); }
    private static int globalAtmosphereStageFactor(){ return winterStage; }
    private static int getAtmosphereStage(){ return globalAtmosphereStageFactor(); }
    public static int getWinterStage(){ return winterStage; }

    /**
     * soundDelay must reach exactly 0 while soundStage is 0 for the sound sequence in clientTick
     * to start. VISUAL_TICKS of 1200 is 60 seconds at 20 ticks per second.
     */
    private static int soundDelay=-1; private static int soundStage; private static int soundStageTick; private static boolean distantPlayed; private static final int VISUAL_TICKS=1200;
    private NuclearClientEffects(){}

    /**
     * Does nothing when field_71439_g is null, and it needs no world. A flash always forces
     * shakeTicks up to at least 90.
     */
    public static void triggerFlash(double x,double y,double z,float intensity,int duration){
        Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71439_g==null) return;
        // Falloff reaches 0 at 768 blocks, but the flash still keeps 10% of its intensity beyond
        // that. At 384 blocks f = 0.5, giving 0.325 × intensity. Taking the max means a weaker
        // trigger never shortens or dims an ongoing flash or shake. A flash that starts when none
        // is running begins from its own strength and duration.
        double distance=mc.field_71439_g.func_70011_f(x,y,z); float falloff=(float)Math.max(0.0,1.0-distance/768.0); float local=intensity*(0.10F+0.90F*falloff*falloff); if(flashTicks<=0){ flashStrength=0F; flashDuration=0; } flashStrength=Math.max(flashStrength,local); flashDuration=Math.max(flashDuration,duration); flashTicks=Math.max(flashTicks,duration); shakeStrength=Math.max(shakeStrength,local); shakeTicks=Math.max(shakeTicks,90);
    }

    /**
     * Does nothing beyond 800 blocks or with no world. The sound is placed at the position of
     * field_71439_g rather than at the alarm point, so its volume does not fall off with distance.
     */
    public static void triggerAlarm(double x,double y,double z){ Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71441_e==null||mc.field_71439_g==null) return; double distance=mc.field_71439_g.func_70011_f(x,y,z); if(distance>800.0) return; mc.field_71441_e.func_184134_a(mc.field_71439_g.field_70165_t,mc.field_71439_g.field_70163_u,mc.field_71439_g.field_70161_v,sound("nuclearalarm"),SoundCategory.MASTER,1F,0.95F,false); }
    /**
     * Resets the blast clock and sound state and moves the blast point. shakeTicks is assigned 300
     * outright, unlike the max used elsewhere. At distance 0 the shake is 0.25 + 1.25 = 1.5, and
     * the chained triggerFlash with intensity 1.25 leaves it at 1.5. The flash lasts at least 210
     * ticks.
     */
    public static void triggerDetonation(double x,double y,double z){ Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71439_g==null) return; blastX=x; blastY=y; blastZ=z; blastTicks=0; radiationAtmosphereActive=true; soundStage=0; soundStageTick=0; double distance=mc.field_71439_g.func_70011_f(x,y,z); soundDelay=-1; float falloff=(float)Math.max(0.0,1.0-distance/768.0); shakeStrength=Math.max(shakeStrength,0.25F+1.25F*falloff*falloff); shakeTicks=300; triggerFlash(x,y,z,1.25F,210); spawnHbmExplosionVisual(x,y,z); }

    /**
     * Adds one NuclearMukeFlash to field_71452_i, half a block above the point. Nothing is spawned
     * without a world.
     */
    private static void spawnHbmExplosionVisual(double x,double y,double z){
        Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71441_e==null) return;
        TextureManager tex=mc.func_110434_K();
        mc.field_71452_i.func_78873_a(new NuclearMukeFlash(tex,mc.field_71441_e,x,y+0.5,z));
    }

    /**
     * Only the END phase proceeds, so the counters change once per tick. Shake decays as 0.94^n:
     * after 90 ticks a strength of 1.5 falls to about 0.006, which is below the 0.01 cutoff in
     * cameraShake.
     */
    @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event){
        if(event.phase!=TickEvent.Phase.END) return;
        AudioDirector.tick(event); spawnRadiationAtmosphere(Minecraft.func_71410_x()); if(stageTitleTicks>0) stageTitleTicks--; if(flashTicks>0) flashTicks--; if(shakeTicks>0) shakeTicks--; shakeStrength*=0.94F;
        // soundDelay counts down only while positive, so the value -1 set by triggerDetonation
        // stays -1.
        if(blastTicks>=0){blastTicks++; if(soundDelay>0) soundDelay--;
            // At 300 blocks or more, one quieter blast is played and soundStage jumps to 5, which
            // no later branch handles, so the sequence ends. Closer in, stage 1 begins a four-hit
            // sequence.
            if(soundDelay==0 && soundStage==0){ if(Minecraft.func_71410_x().field_71439_g!=null && Minecraft.func_71410_x().field_71439_g.func_70011_f(blastX,blastY,blastZ)>=300.0){ playBlastSound(3.5F,0.80F); soundStage=5; soundStageTick=blastTicks; } else { playBlastSound(4.0F,0.72F); soundStage=1; soundStageTick=blastTicks; } }
            // Each hit waits 16 ticks after the previous one, and pitch falls from 0.72 to 0.70,
            // 0.68 and 0.66. Stage 4 is terminal. Stage 3 does not record soundStageTick because
            // nothing follows it.
            if(soundStage==1 && blastTicks-soundStageTick>=16){playBlastSound(4.0F,0.70F); soundStage=2; soundStageTick=blastTicks;} if(soundStage==2 && blastTicks-soundStageTick>=16){playBlastSound(4.0F,0.68F); soundStage=3; soundStageTick=blastTicks;} if(soundStage==3 && blastTicks-soundStageTick>=16){playBlastSound(4.0F,0.66F); soundStage=4;}
            // After 1200 ticks the blast visual stops and blastTicks returns to -1. Sound stages
            // are not reset here.
            if(blastTicks>VISUAL_TICKS) blastTicks=-1; }
    }

    /**
     * Local smoke is skipped past 1000 horizontal blocks from the blast point. From stage 2 upward
     * it spawns anywhere.
     */
    private static void spawnRadiationAtmosphere(Minecraft mc){
        if(mc.field_71441_e == null || mc.field_71439_g == null) return; boolean globalAtmosphere=winterStage>=2; if(!radiationAtmosphereActive && !globalAtmosphere) return; if(!globalAtmosphere){ double dx=mc.field_71439_g.field_70165_t-blastX; double dz=mc.field_71439_g.field_70161_v-blastZ; if(Math.sqrt(dx*dx+dz*dz)>1000.0) return; }
        // Under the global atmosphere, intensity is the higher of atmosphereFactor and the
        // per-stage table, whose default case covers stage 6.
        float intensity=atmosphereFactor(mc); if(globalAtmosphere){ float stageIntensity; switch(winterStage){case 2:stageIntensity=0.20F;break;case 3:stageIntensity=0.32F;break;case 4:stageIntensity=0.56F;break;case 5:stageIntensity=0.72F;break;default:stageIntensity=0.84F;break;} intensity=Math.max(intensity,stageIntensity); }
        // Spawns only on even values of field_70173_aa. The seed comes from that value, so the
        // same value always gives the same scatter.
        if((mc.field_71439_g.field_70173_aa&1)!=0) return; Random random=new Random(mc.field_71439_g.field_70173_aa*1103515245L+12345L);
        // Example: global intensity 0.84 gives 45 + int(0.7056 × 260) = 45 + 183 = 228 particles.
        // Local intensity 1 gives 465.
        int count=globalAtmosphere?45+(int)(intensity*intensity*260.0F):45+(int)(intensity*intensity*420.0F);
        // At intensity 1 the horizontal box is 88 blocks wide, and the height runs from 4 below to
        // 24 above. Every third particle is large smoke and the rest normal smoke, all drifting
        // down. From stage 3, each even index also adds a faster-falling snow particle at the same
        // spot.
        for(int i=0;i<count;i++){double spread=10.0+intensity*78.0;double px=mc.field_71439_g.field_70165_t+(random.nextDouble()-0.5)*spread;double py=mc.field_71439_g.field_70163_u-4.0+random.nextDouble()*28.0;double pz=mc.field_71439_g.field_70161_v+(random.nextDouble()-0.5)*spread;double vx=(random.nextDouble()-0.5)*0.012;double vy=-0.012-random.nextDouble()*0.024;double vz=(random.nextDouble()-0.5)*0.012;if(i%3==0)mc.field_71441_e.func_175682_a(EnumParticleTypes.SMOKE_LARGE,false,px,py,pz,vx,vy,vz);else mc.field_71441_e.func_175682_a(EnumParticleTypes.SMOKE_NORMAL,false,px,py,pz,vx,vy,vz);if(winterStage>=3&&i%2==0)mc.field_71441_e.func_175682_a(EnumParticleTypes.SNOW_SHOVEL,false,px,py,pz,(random.nextDouble()-0.5)*0.018,-0.035-random.nextDouble()*0.045,(random.nextDouble()-0.5)*0.018);}
    }

    /**
     * Local strength is (1 - d/1000)^1.35 inside 1000 blocks, so d = 500 gives about 0.392. Stages
     * 2 to 6 impose floors of 0.16, 0.32, 0.48, 0.68 and 0.82, and the result is the larger value.
     * It returns 0 with no field_71439_g.
     */
    private static float atmosphereFactor(Minecraft mc){ if(mc == null || mc.field_71439_g == null) return 0F; float local=0F; if(radiationAtmosphereActive){ double dx=mc.field_71439_g.field_70165_t-blastX; double dz=mc.field_71439_g.field_70161_v-blastZ; double distance=Math.sqrt(dx*dx+dz*dz); if(distance<1000.0){ local=(float)Math.pow(1.0-distance/1000.0,1.35); } } if(winterStage==2) return Math.max(local,0.16F); if(winterStage==3) return Math.max(local,0.32F); if(winterStage<4) return local; float global; switch(winterStage){case 4:global=0.48F;break;case 5:global=0.68F;break;default:global=0.82F;break;} return Math.max(local,global); }
    /**
     * Passes the effective level through NuclearItems.reduceRadiationLevel with field_71439_g and
     * returns that call's result unchanged.
     */
    public static int getClientRadiationLevel(Minecraft mc){ if(mc == null || mc.field_71439_g == null) return 0; return NuclearItems.reduceRadiationLevel(mc.field_71439_g,getEffectiveRadiationLevel(mc)); }
    /**
     * Band lookup for any distance, independent of the blast point and the atmosphere flag.
     */
    public static int getClientRadiationLevelAt(double distance){ return radiationLevelAtDistance(distance); }
    /**
     * Upper bounds are inclusive: exactly 200 gives 6, and 200.1 gives 5.
     */
    private static int radiationLevelAtDistance(double distance){ if(distance <= 200.0) return 6; if(distance <= 350.0) return 5; if(distance <= 500.0) return 4; if(distance <= 700.0) return 3; if(distance <= 800.0) return 2; if(distance <= 1000.0) return 1; return 0; }
    /**
     * Counts blocks to the outer edge of the current band using the local band only, so the global
     * stage floor never affects it. Example: distance 420 is level 4, whose edge is 500, giving
     * 80. Exactly 500 still gives 1 because of the max.
     */
    public static int getBlocksToSaferLevel(Minecraft mc){ if(mc == null || mc.field_71439_g == null || !radiationAtmosphereActive) return 0; double dx=mc.field_71439_g.field_70165_t-blastX; double dz=mc.field_71439_g.field_70161_v-blastZ; double distance=Math.sqrt(dx*dx+dz*dz); int level=radiationLevelAtDistance(distance); double boundary; switch(level){case 6:boundary=200.0;break;case 5:boundary=350.0;break;case 4:boundary=500.0;break;case 3:boundary=700.0;break;case 2:boundary=800.0;break;case 1:boundary=1000.0;break;default:return 0;} return Math.max(1,(int)Math.ceil(boundary-distance)); }
    /**
     * Darkening comes first, then a per-channel tint. At factor 1 the multipliers are 0.45 × 0.94
     * for red, 0.45 × 0.99 for green and 0.45 × 0.92 for blue, which leans the fog green.
     */
    @SubscribeEvent public static void radiationFogColors(EntityViewRenderEvent.FogColors event){ Minecraft mc=Minecraft.func_71410_x(); float factor=atmosphereFactor(mc); if(factor<=0.0F) return; float dark=1.0F-0.55F*factor; event.setRed(event.getRed()*dark); event.setGreen(event.getGreen()*dark); event.setBlue(event.getBlue()*dark); event.setRed(event.getRed()*(1.0F-0.06F*factor)); event.setGreen(event.getGreen()*(1.0F-0.01F*factor)); event.setBlue(event.getBlue()*(1.0F-0.08F*factor)); }
    /**
     * Density runs from 0.005 up to 0.065 at factor 1. Forge applies a density set on this event
     * only when the event is cancelled.
     */
    @SubscribeEvent public static void radiationFogDensity(EntityViewRenderEvent.FogDensity event){ Minecraft mc=Minecraft.func_71410_x(); float factor=atmosphereFactor(mc); if(factor<=0.0F) return; float density=0.005F+0.06F*factor; event.setDensity(density); event.setCanceled(true); }
    /**
     * Only the ALL element is handled, so the overlay draws once per frame. At factor 1 alpha is
     * 0.365, which is byte 93.
     */
    @SubscribeEvent public static void radiationDarknessOverlay(RenderGameOverlayEvent.Post event){ if(event.getType()!=RenderGameOverlayEvent.ElementType.ALL) return; Minecraft mc=Minecraft.func_71410_x(); float factor=atmosphereFactor(mc); if(factor<=0.0F) return; ScaledResolution sr=event.getResolution(); float alpha=0.025F+0.34F*factor; GlStateManager.func_179094_E(); GlStateManager.func_179097_i(); GlStateManager.func_179090_x(); GlStateManager.func_179147_l(); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE,GL11.GL_ZERO); Gui.func_73734_a(0,0,sr.func_78326_a(),sr.func_78328_b(),((int)(alpha*255.0F)<<24)|0x131512); GlStateManager.func_179084_k(); GlStateManager.func_179098_w(); GlStateManager.func_179126_j(); GlStateManager.func_179121_F(); }
    /**
     * The title lasts 120 ticks: it fades in over 20, holds until age 90, then fades out over 30.
     * Age 100 gives alpha 20/30 ≈ 0.67. Age changes only per tick, so alpha steps instead of
     * moving smoothly. The text is centred by its measured width, 10 pixels above the middle.
     */
    @SubscribeEvent public static void renderStageTitle(RenderGameOverlayEvent.Post event){if(event.getType()!=RenderGameOverlayEvent.ElementType.ALL) return;if(stageTitleTicks<=0||stageTitleStage<=0) return;Minecraft mc=Minecraft.func_71410_x();if(mc.field_71439_g==null) return;float age=120F-stageTitleTicks;float alpha;if(age<20F)alpha=age/20F;else if(age<90F)alpha=1F;else alpha=(120F-age)/30F;alpha=Math.max(0F,Math.min(1F,alpha));String title="Stage "+stageTitleStage+" \u2014 "+MelriRixSystems.stageName(stageTitleStage);ScaledResolution sr=event.getResolution();int x=sr.func_78326_a()/2;int y=sr.func_78328_b()/2-10;GlStateManager.func_179094_E();GlStateManager.func_179147_l();GlStateManager.func_179097_i();int color=((int)(alpha*255F)<<24)|0xFFFFFF;mc.field_71466_p.func_175063_a(title,x-mc.field_71466_p.func_78256_a(title)/2,y,color);GlStateManager.func_179126_j();GlStateManager.func_179084_k();GlStateManager.func_179121_F();}
    /**
     * Shows only when the reduced level is positive and the local band gives a distance. Outside
     * 1000 blocks, with only a stage floor, getBlocksToSaferLevel returns 0 and no message
     * appears.
     */
    @SubscribeEvent public static void renderRadiationDistanceWarning(RenderGameOverlayEvent.Post event){if(event.getType()!=RenderGameOverlayEvent.ElementType.ALL) return;Minecraft mc=Minecraft.func_71410_x();if(mc.field_71439_g==null) return;if(!radiationAtmosphereActive) return;int level=getClientRadiationLevel(mc);if(level<=0) return;int blocks=getBlocksToSaferLevel(mc);if(blocks<=0) return;String message="Move "+blocks+" blocks farther to be safer";ScaledResolution sr=event.getResolution();int width=mc.field_71466_p.func_78256_a(message);int x=(sr.func_78326_a()-width)/2;int y=12;mc.field_71466_p.func_175063_a(message,x,y,0xFFFF3030);}
    /**
     * The sound is placed at the blast point, so distant hits are attenuated by the sound system's
     * distance rules.
     */
    private static void playBlastSound(float volume,float pitch){ Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71441_e==null) return; mc.field_71441_e.func_184134_a(blastX,blastY,blastZ,sound("som_explosao1"),SoundCategory.MASTER,volume,pitch,false); }
    /**
     * Looks the name up in the sound-event registry under the melririx namespace.
     */
    private static SoundEvent sound(String name){ return SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("melririx",name)); }

    /**
     * The phase comes from the system clock, so the shake moves every frame, and the frequencies
     * 31, 27 and 43 keep pitch, yaw and roll out of step. Example: strength 1.5 with 300 ticks
     * left gives amount 3.0, which is a 5.4 degree pitch swing.
     */
    @SubscribeEvent public static void cameraShake(EntityViewRenderEvent.CameraSetup event){ if(shakeTicks<=0||shakeStrength<=0.01F) return; double phase=System.nanoTime()*1.2e-8; float amount=shakeStrength*(shakeTicks/150F); event.setPitch(event.getPitch()+(float)Math.sin(phase*31.0)*amount*1.8F); event.setYaw(event.getYaw()+(float)Math.cos(phase*27.0)*amount*1.4F); event.setRoll(event.getRoll()+(float)Math.sin(phase*43.0)*amount*1.1F); }

    /**
     * Progress runs from 0 to 1 as flashTicks falls. The envelope rises over the first 5% and then
     * falls linearly to 0. Example: duration 210 with 200 ticks left gives progress 0.048 and
     * envelope 0.95, and strength 1.25 then clamps alpha to 1, which is byte 230. Math.max(1, ...)
     * avoids dividing by 0.
     */
    @SubscribeEvent public static void renderOverlay(RenderGameOverlayEvent.Post event){ if(flashTicks<=0||event.getType()!=RenderGameOverlayEvent.ElementType.ALL) return; Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71439_g==null) return; float progress=1F-(flashTicks/(float)Math.max(1,flashDuration)); float envelope; if(progress<0.05F) envelope=progress/0.05F; else envelope=1F-Math.min(1F,(progress-0.05F)/0.95F); float alpha=Math.min(1F,flashStrength*envelope); ScaledResolution sr=event.getResolution(); GlStateManager.func_179094_E(); GlStateManager.func_179097_i(); GlStateManager.func_179090_x(); GlStateManager.func_179147_l(); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE,GL11.GL_ZERO); Gui.func_73734_a(0,0,sr.func_78326_a(),sr.func_78328_b(),((int)(alpha*230F)<<24)|0xFFF5D6); GlStateManager.func_179084_k(); GlStateManager.func_179098_w(); GlStateManager.func_179126_j(); GlStateManager.func_179121_F(); }
    /**
     * Pulse swings between 0.64 and 1.0. A local factor of 0.80 or more (within about 152 blocks
     * of the blast) uses the strong 0.72 × pulse tint. Otherwise alpha is capped at 0.48.
     */
    @SubscribeEvent public static void renderRadiationOverlay(RenderGameOverlayEvent.Post event){ if(event.getType()!=RenderGameOverlayEvent.ElementType.ALL) return; Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71439_g==null) return; int radiationLevel=getClientRadiationLevel(mc); if(radiationLevel<=0) return; float pulse=0.82F+0.18F*(float)Math.sin(mc.field_71439_g.field_70173_aa*0.055); float localFactor=0F; if(radiationAtmosphereActive){ double dx=mc.field_71439_g.field_70165_t-blastX; double dz=mc.field_71439_g.field_70161_v-blastZ; double distance=Math.sqrt(dx*dx+dz*dz); if(distance<1000.0) localFactor=(float)Math.pow(1.0-distance/1000.0,1.35); } float alpha=localFactor>=0.80F?0.72F*pulse:Math.min(0.48F,(0.025F+0.38F*atmosphereFactor(mc))*pulse); ScaledResolution sr=event.getResolution(); GlStateManager.func_179094_E(); GlStateManager.func_179097_i(); GlStateManager.func_179090_x(); GlStateManager.func_179147_l(); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE,GL11.GL_ZERO); Gui.func_73734_a(0,0,sr.func_78326_a(),sr.func_78328_b(),((int)(alpha*255F)<<24)|0x3F7A45); GlStateManager.func_179084_k(); GlStateManager.func_179098_w(); GlStateManager.func_179126_j(); GlStateManager.func_179121_F(); }


    /**
     * Drawn on the POTION_ICONS pass. The box moves down 26 pixels for each active effect in
     * field_71439_g's effect list. The level number sits at the lower right of the 20×20 icon
     * inside a 24-pixel box.
     */
    @SubscribeEvent public static void renderRadiationStatus(RenderGameOverlayEvent.Post event){ if(event.getType()!=RenderGameOverlayEvent.ElementType.POTION_ICONS) return; Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71439_g==null) return; int level=getClientRadiationLevel(mc); if(level<=0) return; int activeEffects=mc.field_71439_g.func_70651_bq().size(); ScaledResolution sr=event.getResolution(); int boxSize=24; int x=sr.func_78326_a()-boxSize-2; int y=2+activeEffects*26; GlStateManager.func_179094_E(); GlStateManager.func_179147_l(); GlStateManager.func_179097_i(); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE,GL11.GL_ZERO); Gui.func_73734_a(x-1,y-1,x+boxSize+1,y+boxSize+1,0xB0101512); mc.func_110434_K().func_110577_a(new ResourceLocation("melririx:textures/gui/radiation_icon.png")); Gui.func_146110_a(x+2,y+2,0,0,20,20,20,20); String text=Integer.toString(level); mc.field_71466_p.func_175063_a(text,x+15,y+13,-1); GlStateManager.func_179126_j(); GlStateManager.func_179084_k(); GlStateManager.func_179121_F(); }
    /**
     * Translating by the blast point minus the render manager's view position lets every helper
     * draw around (0, 0, 0). Age includes partial ticks so growth is smooth between ticks, and sec
     * is age / 20.
     */
    @SubscribeEvent public static void renderWorld(RenderWorldLastEvent event){ if(blastTicks<0||blastTicks>VISUAL_TICKS) return; Minecraft mc=Minecraft.func_71410_x(); if(mc.field_71441_e==null||mc.field_71439_g==null) return; float age=blastTicks+event.getPartialTicks(); double dx=blastX-mc.func_175598_ae().field_78730_l; double dy=blastY-mc.func_175598_ae().field_78731_m; double dz=blastZ-mc.func_175598_ae().field_78728_n; GlStateManager.func_179094_E(); GlStateManager.func_179137_b(dx,dy,dz); renderHbmFireballAndMushroom(age,event.getPartialTicks()); float sec=age/20F; GlStateManager.func_179147_l(); drawExplosion(0,0,0,sec); drawShockwave(0,0,0,sec); GlStateManager.func_179084_k(); GlStateManager.func_179121_F(); }
    /**
     * Builds the mushroom billboards into CLOUD_QUADS, sorts them, then draws them in one batch
     * with the particle texture.
     */
    private static void renderHbmFireballAndMushroom(float age,float partial){Minecraft mc=Minecraft.func_71410_x();if(mc.field_71441_e==null) return;

        // The cap spreads and rises with capProgress; the stem is a column of billboards below it.
        // Everything fades out smoothly over the final 300 ticks.
        float capProgress = Math.min(1.0F, Math.max(0.0F, (age - 36F) / 450F));
        // Smoothstep fade: age 1050 gives p = 0.5 and capFade 0.5. capProgress reaches 1 at age
        // 486, and at age 261 it is 0.5.
        float capFadeProgress = age < 900F ? 0.0F : Math.min(1.0F, (age - 900F) / 300F);
        float capFade = 1.0F - capFadeProgress * capFadeProgress * (3.0F - 2.0F * capFadeProgress);

        GlStateManager.func_179140_f(); GlStateManager.func_179147_l(); GlStateManager.func_179129_p(); GlStateManager.func_179132_a(false); GL11.glDisable(GL11.GL_ALPHA_TEST); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE,GL11.GL_ZERO); GlStateManager.func_179131_c(1F,1F,1F,1F);
        // The list is cleared here, so quads from the previous frame are never redrawn.
        Tessellator tess=Tessellator.func_178181_a(); BufferBuilder b=tess.func_178180_c(); CLOUD_QUADS.clear();

        if(capFade>0.0F){
            // Radius grows from 24 to 234 blocks and height from 60 to 300.
            double capRadius=24.0+210.0*capProgress;
            double capHeight=60.0+240.0*capProgress;
            int capCount=150;
            for(int i=0;i<capCount;i++){
                double t=(i+0.5)/capCount;
                // 2.3999632297 rad is the golden angle, which scatters successive points around
                // the circle without lining them up.
                double a=i*2.3999632297;
                // Radius goes from 0.35 of the cap radius at the centre out to the full cap
                // radius, then inward pulls the outer points back by up to 20%.
                double radial=capRadius*(0.35+0.65*Math.sqrt(t));
                double vertical=capHeight+Math.sin(a*2.7+age*0.025)*(6.0+14.0*t);
                double inward=1.0-0.20*t;
                double px=Math.cos(a)*radial*inward;
                double pz=Math.sin(a)*radial*inward;
                float s=5.5F+(i%9)*0.85F+(float)(t*5.0);
                // Inner quads are more opaque. At i = 0 and full fade, alpha is about 215, and at
                // the rim it is about 113.
                int alpha=(int)(capFade*(0.48F+0.44F*(1.0-t))*235.0);
                addBillboard(b,px,vertical,pz,s,0.96F,0.96F,0.96F,alpha);
            }
            int stemCount=70;
            for(int i=0;i<stemCount;i++){
                double t=(i+0.5)/stemCount;
                double a=i*2.3999632297;
                // The stem bulges at mid-height, from radius 5 at the ends to 17 in the middle.
                double radius=5.0+12.0*Math.sin(t*Math.PI);
                double px=Math.cos(a)*radius;
                double pz=Math.sin(a)*radius;
                // Runs from 8 blocks up to just under capHeight, so the stem meets the cap.
                double py=8.0+capHeight*t;
                float s=5.0F+(float)(Math.sin(t*Math.PI)*5.0);
                int alpha=(int)(capFade*205.0F);
                addBillboard(b,px,py,pz,s,0.90F,0.90F,0.90F,alpha);
            }
        }

        // Farthest quads first so the blended billboards layer correctly.
        CLOUD_QUADS.sort(new Comparator<CloudQuad>(){
            // Positions are relative to the blast point, so adding the blast point and subtracting
            // the view position gives camera-relative vectors. Comparing db to da sorts by
            // descending squared distance.
            @Override public int compare(CloudQuad first,CloudQuad second){
                double avx=first.x+blastX-Minecraft.func_71410_x().func_175598_ae().field_78730_l;
                double avy=first.y+blastY-Minecraft.func_71410_x().func_175598_ae().field_78731_m;
                double avz=first.z+blastZ-Minecraft.func_71410_x().func_175598_ae().field_78728_n;
                double bvx=second.x+blastX-Minecraft.func_71410_x().func_175598_ae().field_78730_l;
                double bvy=second.y+blastY-Minecraft.func_71410_x().func_175598_ae().field_78731_m;
                double bvz=second.z+blastZ-Minecraft.func_71410_x().func_175598_ae().field_78728_n;
                double da=avx*avx+avy*avy+avz*avz; double db=bvx*bvx+bvy*bvy+bvz*bvz; return Double.compare(db,da);
            }
        });
        // Quads with POSITION_TEX_COLOR, so each vertex in drawCloudQuad must supply position,
        // then texture, then colour, in that order.
        mc.func_110434_K().func_110577_a(MUSHROOM_PARTICLE); b.func_181668_a(GL11.GL_QUADS,DefaultVertexFormats.field_181709_i);
        // The batch must be begun before this loop and drawn after it. Each quad adds four
        // vertices.
        for(CloudQuad q:CLOUD_QUADS){ drawCloudQuad(b,q,mc.func_175598_ae()); }
        // Depth writes must be re-enabled here, or later world rendering would not depth-test
        // correctly against geometry drawn after this point.
        tess.func_78381_a(); GlStateManager.func_179132_a(true); GL11.glEnable(GL11.GL_ALPHA_TEST); GlStateManager.func_179089_o(); GlStateManager.func_179084_k(); GlStateManager.func_179145_e();}
    /**
     * Records only position, half-size and colour bytes (1.0 becomes 255). Nothing is written to
     * the buffer here.
     */
    private static void addBillboard(BufferBuilder b,double x,double y,double z,float size,float red,float green,float blue,int alpha){ CLOUD_QUADS.add(new CloudQuad(x,y,z,size,(int)(red*255F),(int)(green*255F),(int)(blue*255F),alpha)); }
    // Builds a camera-facing quad from the current view yaw and pitch.
    private static void drawCloudQuad(BufferBuilder b,CloudQuad q,RenderManager rm){ float yaw=(float)Math.toRadians(rm.field_78735_i); float pitch=(float)Math.toRadians(rm.field_78732_j); float cy=(float)Math.cos(yaw); float sy=(float)Math.sin(yaw); float cp=(float)Math.cos(pitch); float sp=(float)Math.sin(pitch); float rx=cy; float rz=-sy; float ux=sy*sp; float uy=cp; float uz2=cy*sp; float s=q.size; int r=q.r,g=q.g,bl=q.b,a=q.a;
        // The right vector is (cos yaw, 0, -sin yaw) and the up vector leans with pitch. s is a
        // half-size, so each quad is 2s across. The corners go around the quad in order with
        // matching UV corners.
        b.func_181662_b(q.x-rx*s-ux*s,q.y-uy*s,q.z-rz*s-uz2*s).func_187315_a(1.0,1.0).func_181669_b(r,g,bl,a).func_181675_d();
        b.func_181662_b(q.x-rx*s+ux*s,q.y+uy*s,q.z-rz*s+uz2*s).func_187315_a(1.0,0.0).func_181669_b(r,g,bl,a).func_181675_d();
        b.func_181662_b(q.x+rx*s+ux*s,q.y+uy*s,q.z+rz*s+uz2*s).func_187315_a(0.0,0.0).func_181669_b(r,g,bl,a).func_181675_d();
        b.func_181662_b(q.x+rx*s-ux*s,q.y-uy*s,q.z+rz*s-uz2*s).func_187315_a(0.0,1.0).func_181669_b(r,g,bl,a).func_181675_d();
    }
    /**
     * Position is relative to the blast point, size is a half-width, and the colour and alpha are
     * 0-255 bytes.
     */
    private static final class CloudQuad{final double x,y,z;final float size;final int r,g,b,a;CloudQuad(double x,double y,double z,float size,int r,int g,int b,int a){this.x=x;this.y=y;this.z=z;this.size=size;this.r=r;this.g=g;this.b=b;this.a=a;}}

    /**
     * Writes an octahedron as eight position-and-colour triangles, with apexes size above and
     * below the point, so the buffer must be begun with a matching triangle format.
     */
    private static void addBillboard_UNUSED(BufferBuilder b,double x,double y,double z,float size,float red,float green,float blue,int alpha){ int r=(int)(red*255F); int g=(int)(green*255F); int bl=(int)(blue*255F); double topY=y+size, bottomY=y-size; double leftX=x-size,rightX=x+size; double frontZ=z+size,backZ=z-size;
        b.func_181662_b(x,topY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(leftX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,frontZ).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,topY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,frontZ).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(rightX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,topY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(rightX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,backZ).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,topY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,backZ).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(leftX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,bottomY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,frontZ).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(leftX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,bottomY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(rightX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,frontZ).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,bottomY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,backZ).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(rightX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d();
        b.func_181662_b(x,bottomY,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(leftX,y,z).func_181669_b(r,g,bl,alpha).func_181675_d(); b.func_181662_b(x,y,backZ).func_181669_b(r,g,bl,alpha).func_181675_d();
    }

    /**
     * Returns after 42 seconds. The radius eases from 10 to 130 over 5.4 seconds along a quarter
     * sine: at 2.7 seconds it is about 94.9. The centre rises by 10 plus 0.35 × radius.
     */
    private static void drawExplosion(double x,double y,double z,float sec){
        if(sec>42.0F) return;
        float p=Math.min(1.0F,sec/5.4F);
        float radius=10.0F+120.0F*(float)Math.sin(p*Math.PI*0.5);
        float cy=10.0F+radius*0.35F;
        GlStateManager.func_179094_E(); GlStateManager.func_179137_b(x,y+cy,z);
        // Discs go from the largest and dimmest to the smallest and brightest, so the hot core is
        // drawn over the outer glow.
        drawDisc(radius*1.55F,1.0F,0.18F,0.02F,0.35F);
        drawDisc(radius*1.18F,1.0F,0.34F,0.02F,0.55F);
        drawDisc(radius*0.82F,1.0F,0.68F,0.06F,0.72F);
        drawDisc(radius*0.48F,1.0F,0.95F,0.45F,0.92F);
        drawDisc(radius*0.22F,1.0F,1.0F,0.92F,1.0F);
        GlStateManager.func_179121_F();
    }

    /**
     * The ring starts at radius 8, grows to 268 over 10.8 seconds and fades linearly to 0. From
     * 10.8 to 18 seconds it is drawn at alpha 0. Line width is set back to 1 afterwards.
     */
    private static void drawShockwave(double x,double y,double z,float sec){
        if(sec>18.0F) return; float p=Math.min(1.0F,sec/10.8F); float radius=8.0F+260.0F*p; float alpha=0.90F*(1.0F-p); GlStateManager.func_179094_E(); GlStateManager.func_179137_b(x,y+1.0,z); GL11.glLineWidth(4.0F); GL11.glColor4f(1.0F,0.78F,0.25F,alpha); GL11.glBegin(GL11.GL_LINE_LOOP); for(int i=0;i<96;i++){ double a=Math.PI*2.0*i/96.0; GL11.glVertex3d(Math.cos(a)*radius,0.0,Math.sin(a)*radius); } GL11.glEnd(); GL11.glLineWidth(1.0F); GlStateManager.func_179121_F();
    }

    /**
     * Active from 0.7 to 20 seconds. The cap grows fully over 8 seconds, and all alphas scale with
     * visibility. It draws three stacked cap discs, ten puffs around the cap and ten stem rings
     * from 8 blocks up to the cap.
     */
    private static void drawMushroom(double x,double y,double z,float sec,float visibility){
        if(sec<0.7F||sec>20.0F) return; float growth=Math.min(1.0F,(sec-0.7F)/8.0F); float capY=42.0F+150.0F*growth; float capRadius=16.0F+156.0F*growth; float alpha=0.68F*visibility;
        GlStateManager.func_179094_E(); GlStateManager.func_179137_b(x,y+capY,z);
        drawDisc(capRadius*1.05F,0.08F,0.10F,0.08F,alpha); drawDisc(capRadius*0.82F,0.15F,0.13F,0.11F,alpha*1.25F); drawDisc(capRadius*0.58F,0.24F,0.20F,0.15F,alpha*1.35F);
        for(int i=0;i<10;i++){double a=Math.PI*2.0*i/10.0; float r=capRadius*(0.45F+(i%3)*0.15F); GlStateManager.func_179094_E(); GlStateManager.func_179137_b(Math.cos(a)*r,(i%2)*4.0F-2.0F,Math.sin(a)*r); drawDisc(10.0F+capRadius*0.18F,0.10F,0.11F,0.10F,alpha*0.80F); GlStateManager.func_179121_F();}
        GlStateManager.func_179121_F();
        float stemTop=capY; int rings=10;
        for(int i=0;i<rings;i++){float q=(float)i/(rings-1);float sy=8.0F+(stemTop-8.0F)*q;float sr=4.0F+10.0F*(float)Math.sin(q*Math.PI);GlStateManager.func_179094_E();GlStateManager.func_179137_b(x,y+sy,z);drawDisc(sr,0.08F,0.08F,0.07F,alpha*0.75F);GlStateManager.func_179121_F();}
    }

    /**
     * Alpha is clamped to 1. The push and pop keep the caller's matrix unchanged.
     */
    private static void drawDisc(float radius,float red,float green,float blue,float alpha){
        // Undoing the view yaw and then the pitch turns the disc to face the camera. The triangle
        // fan has position only, so the colour comes from GlStateManager. The 33 rim
        // points repeat the first point to close the fan.
        RenderManager rm=Minecraft.func_71410_x().func_175598_ae(); GlStateManager.func_179094_E(); GlStateManager.func_179114_b(-rm.field_78735_i,0F,1F,0F); GlStateManager.func_179114_b(rm.field_78732_j,1F,0F,0F); GlStateManager.func_179131_c(red,green,blue,Math.min(1F,alpha)); Tessellator tess=Tessellator.func_178181_a(); BufferBuilder b=tess.func_178180_c(); b.func_181668_a(GL11.GL_TRIANGLE_FAN,DefaultVertexFormats.field_181705_e); b.func_181662_b(0,0,0).func_181675_d(); for(int i=0;i<=32;i++){double a=Math.PI*2.0*i/32.0;b.func_181662_b(Math.cos(a)*radius,Math.sin(a)*radius,0).func_181675_d();} tess.func_78381_a(); GlStateManager.func_179121_F();
    }
}

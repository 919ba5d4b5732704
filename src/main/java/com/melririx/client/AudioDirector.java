/*
 * Plays the client's nuclear sounds from static state that the tick handler and the trigger
 * methods share. triggerWarning plays an alarm at once; triggerMain stores a blast position and a
 * distance-based delay, after which tick plays a timed chain of explosion sounds. Each tick also
 * keeps one looping Geiger sound in step with the client radiation level, and loops a music track
 * during winter stage 6 by crossfading into a fresh instance before each pass ends. Every sound is
 * non-attenuated, follows the client player each tick and ends itself once that player object is
 * replaced.
 */
package com.melririx.client;

import com.melririx.sound.NuclearSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class AudioDirector
{

    /**
     * Countdown in ticks to the first explosion sound. A value of -1 means no blast sequence is
     * active, so tick returns early; it stays at 0 while the stages run.
     */
    private static int delay = -1;
    /**
     * Stage 0 waits for the delay; stage 5 is a 60-tick lead-in used only for distant blasts;
     * stages 1 to 4 each play one explosion sound.
     */
    private static int stage;
    /**
     * Ticks since the last stage change, counted only while stage is above 0.
     */
    private static int stageTick;
    /**
     * Blast position stored by triggerMain; tick and play measure the player's distance from it on
     * every step, not just once.
     */
    private static double x;
    private static double y;
    private static double z;
    /**
     * The one Geiger instance now playing, or null; geigerLevel is the radiation level it was
     * started for, and 0 when none plays.
     */
    private static ISound geigerSound;
    private static int geigerLevel = 0;
    /**
     * Length of one pass of the stage 6 track: 1674 ticks at 20 per second is 83.7 seconds.
     */
    private static final int STAGE6_LENGTH_TICKS = 1674;
    private static final int STAGE6_CROSSFADE_TICKS = 40;
    private static Stage6MusicSound stage6Music;
    /**
     * Ticks since the current music instance started; -1 when none is active.
     */
    private static int stage6LoopTick = -1;

    private AudioDirector()
    {
    }

    /**
     * Uses its own arguments rather than the stored blast position, and does not start the
     * explosion sequence.
     */
    public static void triggerWarning(double x, double y, double z)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null)
        {
            return;
        }
        double distance = mc.field_71439_g.func_70011_f(x, y, z);
        if (distance > 800.0D)
        {
            return;
        }
        playLocal("nuclearalarm", distance, 1.0F, 0.95F);
    }

    /**
     * Needs only the player, not the world. A second call overwrites the position and restarts the
     * sequence from stage 0, dropping any sequence in progress.
     */
    public static void triggerMain(double x, double y, double z)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null)
        {
            return;
        }
        AudioDirector.x = x;
        AudioDirector.y = y;
        AudioDirector.z = z;
        double distance = mc.field_71439_g.func_70011_f(x, y, z);
        // Delay in ticks for the sound to travel the distance at 343 blocks per second
        delay = Math.max(0, (int) Math.round(distance / 343.0D * 20.0D));
        // For example, a blast 686 blocks away gives round(686 / 343 * 20) = 40 ticks before the
        // first sound.
        stage = 0;
        stageTick = 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event)
    {
        // Only the END phase is handled, so each client tick advances the sequence once.
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        // Without a world or player, the Geiger and music stop, while delay and stage are left as
        // they are, so a pending blast sequence pauses instead of resetting.
        if (mc.field_71441_e == null || mc.field_71439_g == null)
        {
            stopGeiger();
            stopStage6Music();
            return;
        }

        updateGeiger(mc);
        updateStage6Music(mc);

        if (delay < 0)
        {
            return;
        }

        if (delay > 0)
        {
            delay--;
        }
        // Distance is measured again when the delay runs out, so a player who moved since the
        // trigger gets the variant for where they stand now. Stage leaves 0 here, so this block
        // runs once per trigger.
        if (delay == 0 && stage == 0)
        {
            if (mc.field_71439_g.func_70011_f(x, y, z) >= 300.0D)
            {
                play("som_explosao3", 3.5F, 0.80F);
                stage = 5;
            }
            else
            {
                play("som_explosao1", 4.0F, 0.72F);
                stage = 1;
            }
            stageTick = 0;
        }

        // Only one transition can happen per tick because of the else-if chain. Since stageTick is
        // reset and then incremented on the same tick, sounds in stages 1 to 3 are 16 ticks apart
        // and the stage 5 lead-in lasts 60.
        if (stage == 5 && stageTick >= 60)
        {
            play("som_explosao1", 4.0F, 0.72F);
            stage = 1;
            stageTick = 0;
        }
        else if (stage == 1 && stageTick >= 16)
        {
            play("som_explosao2", 4.0F, 0.70F);
            stage = 2;
            stageTick = 0;
        }
        else if (stage == 2 && stageTick >= 16)
        {
            play("som_explosao4", 4.0F, 0.68F);
            stage = 3;
            stageTick = 0;
        }
        else if (stage == 3 && stageTick >= 16)
        {
            play("som_explosao5", 4.0F, 0.66F);
            // stageTick is not reset here, so the check below counts from the start of stage 3.
            stage = 4;
        }

        if (stage > 0)
        {
            stageTick++;
        }
        // Stage 4 starts with stageTick at 17 and the check passes once it reaches 401, about 384
        // ticks after the last sound; the sequence then ends with delay back at -1.
        if (stage == 4 && stageTick > 400)
        {
            delay = -1;
        }
    }

    private static void updateGeiger(Minecraft mc)
    {
        // Only levels 1 to 6 have a sound; 0, negatives and anything above 6 stop it.
        int level = NuclearClientEffects.getClientRadiationLevel(mc);
        if (level <= 0 || level > 6)
        {
            stopGeiger();
            return;
        }

        // The sound restarts only when the level changes or it ended itself, so a steady level
        // keeps a single looping instance.
        if (geigerSound != null && geigerLevel == level && !((ITickableSound) geigerSound).func_147667_k())
        {
            return;
        }

        // The old instance is stopped before any new one starts, so at most one Geiger instance
        // plays.
        stopGeiger();

        SoundEvent geigerEvent;
        switch (level)
        {
            case 1: geigerEvent = NuclearSounds.GEIGER1; break;
            case 2: geigerEvent = NuclearSounds.GEIGER2; break;
            case 3: geigerEvent = NuclearSounds.GEIGER3; break;
            case 4: geigerEvent = NuclearSounds.GEIGER4; break;
            case 5: geigerEvent = NuclearSounds.GEIGER5; break;
            // Because of the range check above, default is reached only for level 6.
            default: geigerEvent = NuclearSounds.GEIGER6; break;
        }

        // Louder at higher levels: level 1 gives 0.695, level 4 gives 0.92, and level 6 gives
        // 1.07, which is capped at 1.0.
        float volume = Math.min(1.0F, 0.62F + level * 0.075F);
        // With no event or no registry name, the state is left empty, so the next tick tries
        // again.
        if (geigerEvent == null)
        {
            geigerSound = null;
            geigerLevel = 0;
            return;
        }

        ResourceLocation soundId = geigerEvent.getRegistryName();
        if (soundId == null)
        {
            geigerSound = null;
            geigerLevel = 0;
            return;
        }

        geigerSound = new GeigerSound(geigerEvent, volume, 1.0F, mc.field_71439_g);
        geigerLevel = level;
        mc.func_147118_V().func_147682_a(geigerSound);
    }

    /**
     * Safe to call when nothing is playing. The fields are cleared even when the sound handler is
     * missing.
     */
    private static void stopGeiger()
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (geigerSound != null && mc.func_147118_V() != null)
        {
            mc.func_147118_V().func_147683_b(geigerSound);
        }
        geigerSound = null;
        geigerLevel = 0;
    }

    /**
     * Leaving stage 6 fades the current instance out rather than cutting it. The dropped reference
     * still ends itself on its own update ticks.
     */
    private static void updateStage6Music(Minecraft mc)
    {
        if (NuclearClientEffects.getWinterStage() != 6 || mc.field_71439_g == null)
        {
            if (stage6Music != null)
            {
                stage6Music.beginFadeOut();
                stage6Music = null;
            }
            stage6LoopTick = -1;
            return;
        }

        if (stage6Music == null)
        {
            // A new instance starts at volume 0 and fades in. Returning here makes the loop
            // counter start from the next tick.
            stage6Music = new Stage6MusicSound(mc.field_71439_g);
            mc.func_147118_V().func_147682_a(stage6Music);
            stage6LoopTick = 0;
            return;
        }

        stage6LoopTick++;
        // At tick 1634 (1674 - 40), the old instance begins its 40-tick fade-out while a new one
        // fades in over the same 40 ticks. A track that ended itself, as when the client player is
        // replaced, is followed by a new one at once.
        if (stage6LoopTick >= (STAGE6_LENGTH_TICKS - STAGE6_CROSSFADE_TICKS) || stage6Music.func_147667_k())
        {
            stage6Music.beginFadeOut();
            stage6Music = new Stage6MusicSound(mc.field_71439_g);
            mc.func_147118_V().func_147682_a(stage6Music);
            stage6LoopTick = 0;
        }
    }

    /**
     * When this runs because the player is gone, the instance's own update sees the player has
     * changed and ends it at once, with no fade.
     */
    private static void stopStage6Music()
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (stage6Music != null && mc.func_147118_V() != null)
        {
            stage6Music.beginFadeOut();
        }
        stage6Music = null;
        stage6LoopTick = -1;
    }


    /**
     * Distance is taken from the stored blast position, so steps that fire while the player is
     * more than 800 blocks away are skipped, but the stages still advance.
     */
    private static void play(String name, float volume, float pitch)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null)
        {
            return;
        }
        double distance = mc.field_71439_g.func_70011_f(x, y, z);
        if (distance > 800.0D)
        {
            return;
        }
        playLocal(name, distance, volume, pitch);
    }

    private static void playLocal(String name, double distance, float maxVolume, float pitch)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null)
        {
            return;
        }

        // Volume falls linearly with distance to 12% of maxVolume at 800 blocks; for example, 400
        // blocks with a maxVolume of 4.0 gives 4.0 * (1 - 0.44) = 2.24. The floor below keeps any
        // sound at 0.08 or louder.
        double normalized = Math.min(1.0D, Math.max(0.0D, distance / 800.0D));
        float volume = (float) (maxVolume * (1.0D - 0.88D * normalized));
        volume = Math.max(0.08F, volume);

        mc.func_147118_V().func_147682_a(new PlayerFollowingSound(get(name), volume, pitch, mc.field_71439_g));
    }

    private static SoundEvent get(String name)
    {
        // Names are looked up in the melririx namespace, so callers pass only the path part.
        return SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("melririx", name));
    }

    /**
     * A one-shot, non-repeating sound with no attenuation, so only playLocal's volume reflects
     * distance; each tick it moves to the player's position.
     */
    private static class PlayerFollowingSound extends MovingSound
    {
        private final Minecraft minecraft = Minecraft.func_71410_x();
        private final EntityPlayer player;

        private PlayerFollowingSound(SoundEvent sound, float volume, float pitch, EntityPlayer player)
        {
            super(sound, SoundCategory.MASTER);
            this.player = player;
            this.field_147662_b = volume;
            this.field_147663_c = pitch;
            this.field_147659_g = false;
            this.field_147665_h = 0;
            this.field_147666_i = AttenuationType.NONE;
            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;
        }

        @Override
        public void func_73660_a()
        {
            // When the client player object changes, the sound ends rather than following a stale
            // entity.
            if (minecraft.field_71439_g != player)
            {
                this.field_147668_j = true;
                return;
            }
            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;
        }
    }

    /**
     * One pass of the stage 6 music. Its volume comes only from its own fade-in and fade-out, and
     * it never repeats, because AudioDirector starts each next pass itself.
     */
    private static class Stage6MusicSound extends MovingSound
    {
        private final Minecraft minecraft = Minecraft.func_71410_x();
        private final EntityPlayer player;
        /**
         * Ticks since this instance started playing, driving the fade-in and the 1674-tick cap.
         */
        private int age;
        /**
         * -1 until a fade-out begins; after that, it counts the ticks of the fade.
         */
        private int fadeOutTicks = -1;
        private static final float BASE_VOLUME = 0.72F;
        private static final int FADE_TICKS = STAGE6_CROSSFADE_TICKS;

        private Stage6MusicSound(EntityPlayer player)
        {
            super(NuclearSounds.STAGE6_MUSIC, SoundCategory.MUSIC);
            this.player = player;
            this.field_147662_b = 0.0F;
            this.field_147663_c = 1.0F;
            this.field_147659_g = false;
            this.field_147665_h = 0;
            this.field_147666_i = AttenuationType.NONE;
            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;
        }

        /**
         * Calling this more than once does not restart a fade already under way.
         */
        private void beginFadeOut()
        {
            if (fadeOutTicks < 0)
            {
                fadeOutTicks = 0;
            }
        }

        @Override
        public void func_73660_a()
        {
            if (minecraft.field_71439_g != player)
            {
                this.field_147659_g = false;
                this.field_147668_j = true;
                return;
            }

            age++;
            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;

            if (fadeOutTicks >= 0)
            {
                fadeOutTicks++;
                // Fade-out scales from BASE_VOLUME: after 10 of 40 ticks the factor is 0.75,
                // giving 0.54.
                float factor = 1.0F - Math.min(1.0F, fadeOutTicks / (float) FADE_TICKS);
                this.field_147662_b = BASE_VOLUME * factor;
                if (fadeOutTicks >= FADE_TICKS)
                {
                    this.field_147659_g = false;
                    this.field_147668_j = true;
                }
                return;
            }

            // Linear fade-in over 40 ticks; at age 10 the volume is 0.72 * 0.25 = 0.18.
            float fadeIn = Math.min(1.0F, age / (float) FADE_TICKS);
            this.field_147662_b = BASE_VOLUME * fadeIn;

            // The instance ends itself at full length, 40 ticks after the director normally starts
            // the next pass.
            if (age >= STAGE6_LENGTH_TICKS)
            {
                this.field_147659_g = false;
                this.field_147668_j = true;
            }
        }
    }

    /**
     * Repeating, non-attenuated Geiger loop kept at the player's position until updateGeiger
     * replaces or stops it.
     */
    private static class GeigerSound extends MovingSound
    {
        private final Minecraft minecraft = Minecraft.func_71410_x();
        private final EntityPlayer player;

        private GeigerSound(SoundEvent sound, float volume, float pitch, EntityPlayer player)
        {
            super(sound, SoundCategory.MASTER);
            this.player = player;
            this.field_147662_b = volume;
            this.field_147663_c = pitch;
            this.field_147659_g = true;
            this.field_147665_h = 0;
            this.field_147666_i = AttenuationType.NONE;
            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;
        }

        @Override
        public void func_73660_a()
        {
            // It also ends itself once radiation drops to 0 or below, even before updateGeiger
            // stops it on its next run.
            if (minecraft.field_71439_g != player || NuclearClientEffects.getClientRadiationLevel(minecraft) <= 0)
            {
                this.field_147668_j = true;
                return;
            }

            this.field_147660_d = (float) player.field_70165_t;
            this.field_147661_e = (float) player.field_70163_u;
            this.field_147658_f = (float) player.field_70161_v;
        }
    }
}

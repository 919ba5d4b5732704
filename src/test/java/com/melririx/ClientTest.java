package com.melririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melririx.client.NuclearClientEffects;
import com.melririx.client.NuclearMukeCloud;
import com.melririx.client.NuclearMukeFlash;
import com.melririx.client.NuclearMukeWave;
import com.melririx.core.MelriRixSystems;
import com.melririx.network.NuclearNetwork;
import com.melririx.sound.NuclearSounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Jobs 16, 17, 18 and 20: what the client shows and plays, and the public calls. */
@ExtendWith(Isolated.class)
class ClientTest {
    private Host host;
    private StringBuilder log;

    private Host host() throws Exception {
        host = new Host(2);
        host.out();
        return host;
    }

    /** The rectangles of the last frame whose colour (without alpha) is rgb. */
    private static List<int[]> rects(int rgb) {
        List<int[]> found = new ArrayList<>();
        for (int[] r : Gui.rects) {
            if ((r[4] & 0xFFFFFF) == rgb) {
                found.add(r);
            }
        }
        return found;
    }

    private long count(Class<?> type) {
        return host.game.mc.field_71452_i.particles.stream().filter(type::isInstance).count();
    }

    private PositionedSound music() {
        for (ISound s : host.game.mc.func_147118_V().playing) {
            if (((PositionedSound) s).event == NuclearSounds.STAGE6_MUSIC) {
                return (PositionedSound) s;
            }
        }
        return null;
    }

    /** Runs ticks, keeps the output in log and lists "tick:name" for each explosion sound, counting from 1. */
    private List<String> explosions(int ticks) {
        List<String> heard = new ArrayList<>();
        log = new StringBuilder();
        for (int t = 1; t <= ticks; t++) {
            host.run("tick 1");
            String out = host.out();
            log.append(out);
            for (String line : out.split("\n")) {
                if (line.startsWith("[sound] melririx:som_explosao")) {
                    heard.add(t + ":" + line.substring(17, line.indexOf(' ', 17)));
                }
            }
        }
        return heard;
    }

    /** Job 16: all five messages cross the channel field for field; their effect shows on the next client tick. */
    @Test
    void messagesRoundTripAndActOnTheNextTick() throws Exception {
        host().game.player.field_70161_v = 20.5;
        NuclearNetwork.winterState(3, 0F, 10, 20, true);
        NuclearNetwork.flash(0, 0.5, 64, 20.5, 0.5F, 10);
        NuclearNetwork.warning(0, 400.5, 64, 20.5);
        assertEquals(0, NuclearClientEffects.getWinterStage());
        assertEquals("", host.out());
        host.run("tick 1");
        assertEquals(3, NuclearClientEffects.getWinterStage());
        // impact (10, 20) and impacted: 9.51 blocks from the player at (0.5, 20.5), 200 - 9.51 rounded up
        assertEquals(191, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        // alarm volume from 400 blocks: 1 - 0.88 * 0.5
        assertTrue(host.out().contains("[sound] melririx:nuclearalarm 0.56 0.95"));
        // flash at the player, intensity 0.5, one tick into 10: alpha 0.5 * (1 - 0.05 / 0.95) * 230
        assertEquals(0x6CFFF5D6, rects(0xFFF5D6).get(0)[4]);
        host.run("tick 8");
        assertEquals(1, rects(0xFFF5D6).size());
        host.run("tick 1");
        assertEquals(0, rects(0xFFF5D6).size());

        NuclearNetwork.detonation(0, 100.5, 64, 20.5);
        assertEquals(0, count(NuclearMukeFlash.class));
        host.run("tick 1");
        assertEquals(1, count(NuclearMukeFlash.class));
        assertEquals(100, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        // start message: 100 blocks of travel is round(100 / 343 * 20) = 6 ticks, one already run
        assertEquals(Arrays.asList("5:som_explosao1"), explosions(5));
    }

    /** Job 17: alarm within 800 only, the 16-tick explosion steps, one looping geiger, stage-6 music fading in and out. */
    @Test
    void alarmExplosionGeigerAndMusic() throws Exception {
        host();
        NuclearNetwork.warning(0, 900.5, 64, 0.5);
        host.run("tick 1");
        assertFalse(host.out().contains("nuclearalarm"));
        NuclearNetwork.warning(0, 700.5, 64, 0.5);
        host.run("tick 1");
        assertTrue(host.out().contains("[sound] melririx:nuclearalarm "));

        NuclearNetwork.detonation(0, 0.5, 64, 0.5);
        host.run("tick 1");
        String first = host.out();
        assertTrue(first.contains("[sound] melririx:som_explosao1 4.00 0.72"));
        assertTrue(first.contains("[sound] melririx:geiger_radiacao6 1.00 1.00"));
        // then 16 ticks between each of the next three
        assertEquals(Arrays.asList("16:som_explosao2", "32:som_explosao4", "48:som_explosao5"), explosions(60));
        // the geiger loop kept playing, not restarted
        assertFalse(log.toString().contains("geiger"));

        NuclearNetwork.winterState(6, 6F, 10, 20, true);
        host.run("tick 1");
        assertTrue(host.out().contains("[sound] melririx:stage6_music 0.00"));
        float start = music().getVolume();
        host.run("tick 20");
        float middle = music().getVolume();
        host.run("tick 30");
        assertTrue(0F < start && start < middle && middle < 0.72F);
        assertEquals(0.72F, music().getVolume(), 1e-6);
        // the client player replaced, as on respawn: the geiger and the music start again for the new one
        host.game.mc.field_71439_g = new EntityPlayer(host.game.world);
        host.game.mc.field_71439_g.setPosition(0.5, 64, 0.5);
        host.run("tick 2");
        String again = host.out();
        assertTrue(again.contains("[sound] melririx:geiger_radiacao6 ") && again.contains("[sound] melririx:stage6_music "));
        NuclearNetwork.winterState(5, 5F, 10, 20, true);
        host.run("tick 20");
        assertEquals(0.36F, music().getVolume(), 0.02);
        host.run("tick 20");
        assertNull(music());
        assertFalse(host.out().contains("stage6_music"));
    }

    /** Job 18: flash, shake, flare bursting into puffs and a wave, cloud drawing, atmosphere, fog, overlays and HUD text. */
    @Test
    void detonationAndWinterVisuals() throws Exception {
        host();
        NuclearNetwork.detonation(0, 100.5, 64, 0.5);
        host.run("tick 1");
        assertEquals(1, host.game.mc.field_71452_i.particles.size());
        assertEquals(1, count(NuclearMukeFlash.class));
        assertEquals(1, rects(0xFFF5D6).size());
        assertNotEquals(0F, host.game.camera.getYaw());
        assertNotEquals(0F, host.game.camera.getPitch());
        assertNotEquals(0F, host.game.camera.getRoll());
        // beyond the particles' quads: 150 cap and 70 stem billboards, five fireball discs of 34, the 96-point ring
        int drawn = Tessellator.func_178181_a().func_178180_c().vertices - 4 * host.game.mc.field_71452_i.particles.size();
        assertEquals(220 * 4 + 5 * 34 + 96, drawn);
        assertTrue(host.game.fogColors.getRed() < 0.42F && host.game.fogColors.getGreen() < 0.48F && host.game.fogColors.getBlue() < 0.6F);
        assertTrue(host.game.fogDensity.getDensity() > 0F && host.game.fogDensity.isCanceled());
        assertEquals(1, rects(0x131512).size());
        assertEquals(1, rects(0x3F7A45).size());
        String hud = host.out();
        // 100 blocks out, level 6: the radiation box beside the potion icons with "6"
        assertTrue(hud.contains("[hud] Move 100 blocks farther to be safer"));
        assertTrue(hud.contains("[hud] 6\n"));
        assertEquals(1, rects(0x101512).size());
        int smoke = host.game.world.particles.getOrDefault(EnumParticleTypes.SMOKE_LARGE, 0);

        host.run("tick 1");
        assertEquals(95 + 150 + 190 + 70, count(NuclearMukeCloud.class));
        assertEquals(1, count(NuclearMukeWave.class));
        host.run("tick 1");
        int large = host.game.world.particles.get(EnumParticleTypes.SMOKE_LARGE);
        assertTrue(large > smoke && host.game.world.particles.get(EnumParticleTypes.SMOKE_NORMAL) > large);
        assertFalse(host.game.world.particles.containsKey(EnumParticleTypes.SNOW_SHOVEL));

        NuclearNetwork.winterState(3, 0F, 100.5, 0.5, true);
        host.run("tick 2");
        assertTrue(host.out().contains("[hud] Stage 3 \u2014 Nuclear Winter"));
        assertTrue(host.game.world.particles.get(EnumParticleTypes.SNOW_SHOVEL) > 0);
    }

    /** Job 20: flash only within 800, the animal flags, food safety by winter stage. */
    @Test
    void flashRangeAnimalFlagsAndFoodSafety() throws Exception {
        host();
        NuclearNetwork.flash(0, 900.5, 64, 0.5, 1F, 40);
        host.run("tick 1");
        assertEquals(0, rects(0xFFF5D6).size());
        NuclearNetwork.flash(0, 500.5, 64, 0.5, 1F, 40);
        host.run("tick 1");
        assertEquals(1, rects(0xFFF5D6).size());
        // once that one has ended, a weak far flash starts from its own strength 0.0214: alpha 0.0214 * 0.5 * 230
        host.run("tick 39");
        NuclearNetwork.flash(0, 700.5, 64, 0.5, 0.2F, 40);
        host.run("tick 1");
        assertEquals(0x02FFF5D6, rects(0xFFF5D6).get(0)[4]);

        EntityCow safe = host.spawn(new EntityCow(host.game.world), 5, 64, 5);
        EntityCow weak = host.spawn(new EntityCow(host.game.world), 6, 64, 5);
        safe.getEntityData().func_74757_a("NuclearProtected", true);
        weak.getEntityData().func_74757_a("NuclearVulnerable", true);
        assertTrue(MelriRixSystems.isProtectedAnimal(safe) && !MelriRixSystems.isVulnerableAnimal(safe));
        assertTrue(MelriRixSystems.isVulnerableAnimal(weak) && !MelriRixSystems.isProtectedAnimal(weak));

        EntityPlayer player = host.game.player;
        assertEquals(1F, MelriRixSystems.foodSafety(player));
        host.run("/melririx test 40", "tick 1001");
        assertEquals(1F, MelriRixSystems.foodSafety(player));
        host.run("/melririx setday 5");
        assertEquals(1F, MelriRixSystems.foodSafety(player));
        host.run("/melririx setday 7");
        assertEquals(0.5F, MelriRixSystems.foodSafety(player));
        host.run("/melririx setday 9");
        assertEquals(0.25F, MelriRixSystems.foodSafety(player));
        host.run("/melririx setday 13");
        assertEquals(0F, MelriRixSystems.foodSafety(player));
    }

    /** Radiation bands by distance, each edge still in the nearer band. */
    @Test
    void radiationBandsAndTheirEdges() throws Exception {
        host();
        double[] edges = {200, 350, 500, 700, 800, 1000};
        for (int i = 0; i < edges.length; i++) {
            assertEquals(6 - i, NuclearClientEffects.getClientRadiationLevelAt(edges[i]));
            assertEquals(5 - i, NuclearClientEffects.getClientRadiationLevelAt(Math.nextUp(edges[i])));
        }
    }

    /** The first blast sound waits round(d/343*20) ticks; from 300 blocks on a lead-in comes 60 ticks ahead. */
    @Test
    void soundTravelDelayAndDistantLeadIn() throws Exception {
        host();
        NuclearNetwork.detonation(0, 299.5, 64, 0.5);
        // round(299 / 343 * 20) = 17
        assertEquals(Arrays.asList("17:som_explosao1"), explosions(17));
        NuclearNetwork.detonation(0, 300.5, 64, 0.5);
        assertEquals(Arrays.asList("17:som_explosao3", "77:som_explosao1"), explosions(77));
    }

    /** The geiger follows the level: a change stops the old loop and starts the new; hazmat takes 4 off; level 0 stops it. */
    @Test
    void geigerFollowsTheRadiationLevel() throws Exception {
        host();
        EntityPlayer player = host.game.player;
        NuclearNetwork.winterState(1, 0F, 100.5, 0.5, true);
        host.run("tick 1");
        assertTrue(host.out().contains("[sound] melririx:geiger_radiacao6 "));
        player.field_70165_t = -249.5;
        host.run("tick 1");
        String out = host.out();
        assertTrue(out.contains("[sound] stop melririx:geiger_radiacao6\n"));
        assertTrue(out.contains("[sound] melririx:geiger_radiacao5 "));
        host.wearHazmat();
        host.run("tick 1");
        out = host.out();
        assertTrue(out.contains("[sound] stop melririx:geiger_radiacao5\n"));
        assertTrue(out.contains("[sound] melririx:geiger_radiacao1 "));
        player.field_70165_t = -349.5;
        host.run("tick 1");
        out = host.out();
        assertTrue(out.contains("[sound] stop melririx:geiger_radiacao1\n"));
        assertFalse(out.contains("[sound] melririx:geiger"));
        assertEquals(0, host.game.mc.func_147118_V().playing.size());
    }

    /** Blocks to a safer level: 200 - distance rounded up in the first band, 1 on a boundary, 0 with no impact. */
    @Test
    void blocksToASaferLevel() throws Exception {
        host();
        EntityPlayer player = host.game.player;
        assertEquals(0, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        NuclearNetwork.winterState(1, 0F, 0, 0, true);
        host.run("tick 1");
        player.field_70161_v = 0;
        player.field_70165_t = 180.5;
        assertEquals(20, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        player.field_70165_t = 200;
        assertEquals(1, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        player.field_70165_t = 350;
        assertEquals(1, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
        NuclearNetwork.winterState(0, 0F, 0, 0, false);
        host.run("tick 1");
        assertEquals(0, NuclearClientEffects.getBlocksToSaferLevel(host.game.mc));
    }
}

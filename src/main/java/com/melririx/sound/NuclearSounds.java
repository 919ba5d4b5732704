/*
 * Registers the mod's sound events when Forge fires the SoundEvent registry event and keeps each
 * one in a public static field for other code to play. The class is a Mod.EventBusSubscriber, so
 * registerSounds is found without manual hookup. The fields stay null until that event has run, so
 * code must not read them earlier.
 */
package com.melririx.sound;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "melririx")
public final class NuclearSounds {
    public static SoundEvent ALARM;
    public static SoundEvent EXPLOSION1;
    public static SoundEvent EXPLOSION2;
    public static SoundEvent DISTANT;
    public static SoundEvent EXPLOSION4;
    public static SoundEvent EXPLOSION5;
    public static SoundEvent GEIGER1;
    public static SoundEvent GEIGER2;
    public static SoundEvent GEIGER3;
    public static SoundEvent GEIGER4;
    public static SoundEvent GEIGER5;
    public static SoundEvent GEIGER6;
    public static SoundEvent STAGE6_MUSIC;
    public static SoundEvent MUTANT1;
    public static SoundEvent MUTANT2;
    public static SoundEvent MUTANT3;

    private NuclearSounds() {
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // Each name becomes melririx:<name> and must match a sound entry in the mod's assets.
        // DISTANT is registered under som_explosao3.
        ALARM = register(event, "nuclearalarm");
        EXPLOSION1 = register(event, "som_explosao1");
        EXPLOSION2 = register(event, "som_explosao2");
        DISTANT = register(event, "som_explosao3");
        EXPLOSION4 = register(event, "som_explosao4");
        EXPLOSION5 = register(event, "som_explosao5");
        GEIGER1 = register(event, "geiger_radiacao1");
        GEIGER2 = register(event, "geiger_radiacao2");
        GEIGER3 = register(event, "geiger_radiacao3");
        GEIGER4 = register(event, "geiger_radiacao4");
        GEIGER5 = register(event, "geiger_radiacao5");
        GEIGER6 = register(event, "geiger_radiacao6");
        STAGE6_MUSIC = register(event, "stage6_music");
        MUTANT1 = register(event, "som_mutante1");
        MUTANT2 = register(event, "som_mutante2");
        MUTANT3 = register(event, "som_mutante3");
    }

    /**
     * Maps 2 to MUTANT2 and 3 to MUTANT3; 1 and every other value, such as 0, 4 or -1, fall
     * through to MUTANT1, so no index ever gives null once the sounds are registered.
     */
    public static SoundEvent getMutantSound(int index) {
        switch (index) {
            case 2:
                return MUTANT2;
            case 3:
                return MUTANT3;
            case 1:
            default:
                return MUTANT1;
        }
    }

    /**
     * The same ResourceLocation is used as the sound's id and as its registry name, so
     * melririx:som_mutante1 serves as both; a name registered twice would be rejected by the
     * registry.
     */
    private static SoundEvent register(RegistryEvent.Register<SoundEvent> event, String name) {
        ResourceLocation location = new ResourceLocation("melririx", name);
        SoundEvent sound = new SoundEvent(location).setRegistryName(location);
        event.getRegistry().register(sound);
        return sound;
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.potion;

public class PotionEffect {
    public final Potion potion;
    /** Counted down once a tick; the effect ends at 0. */
    public int duration;
    public final int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}

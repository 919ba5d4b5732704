// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {
    public final SoundEvent event;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;
    protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;

    protected PositionedSound(SoundEvent event) {
        this.event = event;
    }

    public float getVolume() {
        return field_147662_b;
    }
}

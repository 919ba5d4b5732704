// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class MovingSound extends PositionedSound implements ITickableSound {
    protected boolean field_147668_j;

    protected MovingSound(SoundEvent event, SoundCategory category) {
        super(event);
    }

    @Override
    public boolean func_147667_k() {
        return field_147668_j;
    }
}

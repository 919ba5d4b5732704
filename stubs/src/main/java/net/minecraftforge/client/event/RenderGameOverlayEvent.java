// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    /**
     * Forge lists many more element types; this stub has only these two.
     */
    public enum ElementType { ALL, POTION_ICONS }

    private final ElementType type;
    private final ScaledResolution resolution;

    public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution) {
        this.type = type;
        this.resolution = resolution;
    }

    public ElementType getType() {
        return type;
    }

    public ScaledResolution getResolution() {
        return resolution;
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type, ScaledResolution resolution) {
            super(type, resolution);
        }
    }
}

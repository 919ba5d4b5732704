// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.ai.attributes;

public class IAttribute {
    public final double defaultValue;

    public IAttribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.renderer.texture;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Set<ResourceLocation> named = new HashSet<>();

    /** Names, once, a mod texture that the assets lack. */
    public void func_110577_a(ResourceLocation texture) {
        if (!texture.namespace.equals("minecraft") && !Minecraft.func_71410_x().hasAsset(texture, "", "") && named.add(texture)) {
            System.out.println("[texture] missing " + texture);
        }
    }
}

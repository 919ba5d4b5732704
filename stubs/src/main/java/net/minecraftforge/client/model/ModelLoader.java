// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public static final Map<Item, ModelResourceLocation> MODELS = new HashMap<>();

    /** Names an item whose model JSON the assets lack. */
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        MODELS.put(item, model);
        if (!Minecraft.func_71410_x().hasAsset(model, "models/item/", ".json")) {
            System.out.println("[model] missing " + model);
        }
    }
}

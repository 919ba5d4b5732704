// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.item;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemArmor extends Item {
    public enum ArmorMaterial { LEATHER }

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
    }

    public int func_82814_b(ItemStack stack) {
        return -1;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return null;
    }
}

/*
 * Creates and registers the mod's items when Forge fires the item registry event, and provides
 * helpers that lower a player's radiation level when they wear a full hazmat suit. registerItems
 * fills the public static fields, so each field is null until that event has run. hasFullHazmat
 * compares the four armour slots against those fields, and reduceRadiationLevel relies on it to
 * subtract a flat 4. Two nested classes define meat that poisons when eaten and leather-based
 * armour with a fixed colour.
 */
package com.melririx;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = MelriRix.MOD_ID)
public final class NuclearItems {

    /**
     * Each of these item fields is assigned only inside registerItems, so code that reads one
     * earlier gets null.
     */
    public static Item CONTAMINATED_MEAT;
    public static Item HAZMAT_HELMET;
    public static Item HAZMAT_CHEST;
    public static Item HAZMAT_PANTS;
    public static Item HAZMAT_BOOTS;
    public static Item TAB_ICON;
    public static Item MUTANT_COW_EGG;
    public static Item MUTANT_PIG_EGG;
    public static Item MUTANT_SHEEP_EGG;
    public static Item MUTANT_CHICKEN_EGG;
    public static Item MUTANT_RABBIT_EGG;
    public static Item MUTANT_HORSE_EGG;

    /**
     * Packed RGB value that HazmatArmor returns as its colour for every stack.
     */
    public static final int HAZMAT_COLOR = 0xE6D51A;

    private NuclearItems() {
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // By ItemFood's constructor this restores 4 hunger points with 0.10 saturation and counts
        // as wolf food.
        CONTAMINATED_MEAT = new ContaminatedMeat(4, 0.10F, true)
                .setRegistryName(MelriRix.MOD_ID, "contaminated_meat")
                .func_77655_b(MelriRix.MOD_ID + ".contaminated_meat")
                .func_77637_a(NuclearCreativeTab.TAB);
        HAZMAT_HELMET = new HazmatArmor(EntityEquipmentSlot.HEAD)
                .setRegistryName(MelriRix.MOD_ID, "hazmat_helmet")
                .func_77655_b(MelriRix.MOD_ID + ".hazmat_helmet")
                .func_77637_a(NuclearCreativeTab.TAB);
        HAZMAT_CHEST = new HazmatArmor(EntityEquipmentSlot.CHEST)
                .setRegistryName(MelriRix.MOD_ID, "hazmat_chest")
                .func_77655_b(MelriRix.MOD_ID + ".hazmat_chest")
                .func_77637_a(NuclearCreativeTab.TAB);
        HAZMAT_PANTS = new HazmatArmor(EntityEquipmentSlot.LEGS)
                .setRegistryName(MelriRix.MOD_ID, "hazmat_pants")
                .func_77655_b(MelriRix.MOD_ID + ".hazmat_pants")
                .func_77637_a(NuclearCreativeTab.TAB);
        HAZMAT_BOOTS = new HazmatArmor(EntityEquipmentSlot.FEET)
                .setRegistryName(MelriRix.MOD_ID, "hazmat_boots")
                .func_77655_b(MelriRix.MOD_ID + ".hazmat_boots")
                .func_77637_a(NuclearCreativeTab.TAB);
        // Each egg holds the vanilla entity id it spawns and two colours that its getters expose.
        MUTANT_COW_EGG = new NuclearMutantEgg("minecraft:cow", 0x6B4A32, 0xD8D0C0)
                .setRegistryName(MelriRix.MOD_ID, "mutant_cow_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_cow_egg");
        MUTANT_PIG_EGG = new NuclearMutantEgg("minecraft:pig", 0xE69AA8, 0x5A2430)
                .setRegistryName(MelriRix.MOD_ID, "mutant_pig_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_pig_egg");
        MUTANT_SHEEP_EGG = new NuclearMutantEgg("minecraft:sheep", 0xD8D8D8, 0x3A3A3A)
                .setRegistryName(MelriRix.MOD_ID, "mutant_sheep_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_sheep_egg");
        MUTANT_CHICKEN_EGG = new NuclearMutantEgg("minecraft:chicken", 0x8A8A8A, 0x6E1E1E)
                .setRegistryName(MelriRix.MOD_ID, "mutant_chicken_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_chicken_egg");
        MUTANT_RABBIT_EGG = new NuclearMutantEgg("minecraft:rabbit", 0x8E6250, 0x2A1515)
                .setRegistryName(MelriRix.MOD_ID, "mutant_rabbit_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_rabbit_egg");
        MUTANT_HORSE_EGG = new NuclearMutantEgg("minecraft:horse", 0x5A4638, 0x9B2D2D)
                .setRegistryName(MelriRix.MOD_ID, "mutant_horse_egg")
                .func_77655_b(MelriRix.MOD_ID + ".mutant_horse_egg");
        TAB_ICON = new Item()
                .setRegistryName(MelriRix.MOD_ID, "radiation_tab_icon")
                .func_77655_b(MelriRix.MOD_ID + ".radiation_tab_icon");
        event.getRegistry().registerAll(CONTAMINATED_MEAT, HAZMAT_HELMET, HAZMAT_CHEST, HAZMAT_PANTS, HAZMAT_BOOTS,
                MUTANT_COW_EGG, MUTANT_PIG_EGG, MUTANT_SHEEP_EGG, MUTANT_CHICKEN_EGG,
                MUTANT_RABBIT_EGG, MUTANT_HORSE_EGG, TAB_ICON);
    }

    /**
     * A null player gives false. Each of the four slots must hold exactly the registered hazmat
     * item, compared by identity through func_77973_b. An empty slot or any other armour piece
     * fails the whole check, and damage or tags on the stacks are ignored.
     */
    public static boolean hasFullHazmat(EntityPlayer player) {
        if (player == null) {
            return false;
        }
        ItemStack helmet = player.func_184582_a(EntityEquipmentSlot.HEAD);
        ItemStack chest = player.func_184582_a(EntityEquipmentSlot.CHEST);
        ItemStack pants = player.func_184582_a(EntityEquipmentSlot.LEGS);
        ItemStack boots = player.func_184582_a(EntityEquipmentSlot.FEET);
        return helmet.func_77973_b() == HAZMAT_HELMET
                && chest.func_77973_b() == HAZMAT_CHEST
                && pants.func_77973_b() == HAZMAT_PANTS
                && boots.func_77973_b() == HAZMAT_BOOTS;
    }

    /**
     * A zero or negative input returns 0. Without a full suit the level passes through unchanged;
     * with one, 4 is subtracted and the result is floored at 0, so a raw 6 gives 2 and a raw 3
     * gives 0.
     */
    public static int reduceRadiationLevel(EntityPlayer player, int rawLevel) {
        if (rawLevel <= 0) {
            return 0;
        }
        if (!hasFullHazmat(player)) {
            return rawLevel;
        }
        return Math.max(0, rawLevel - 4);
    }

    public static class ContaminatedMeat extends ItemFood {
        public ContaminatedMeat(int amount, float saturation, boolean wolfFood) {
            super(amount, saturation, wolfFood);
            this.func_77848_i();
        }

        @Override
        protected void func_77849_c(ItemStack food, World world, EntityPlayer player) {
            super.func_77849_c(food, world, player);
            // The effect is added after super, so the normal food effects still apply. Poison is
            // looked up by name and lasts 180 ticks, which is 9 seconds at 20 ticks per second, at
            // amplifier 0, the weakest level; the two true flags mark it ambient and show its
            // particles.
            player.func_70690_d(new PotionEffect(Potion.func_180142_b("poison"), 180, 0, true, true));
        }
    }

    /**
     * Armour built on the LEATHER material for the given slot. The overrides below fix its colour
     * to HAZMAT_COLOR and draw it with the vanilla leather textures, whatever the stack holds.
     */
    public static class HazmatArmor extends ItemArmor {
        public HazmatArmor(EntityEquipmentSlot slot) {
            super(ArmorMaterial.LEATHER, 0, slot);
            this.func_77656_e(0);
            this.setNoRepair();
        }

        @Override
        public int func_82814_b(ItemStack stack) {
            return HAZMAT_COLOR;
        }

        @Override
        public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
            // Leggings use the second leather layer and every other slot the first, the same split
            // vanilla uses for leather armour.
            return slot == EntityEquipmentSlot.LEGS
                    ? "minecraft:textures/models/armor/leather_layer_2.png"
                    : "minecraft:textures/models/armor/leather_layer_1.png";
        }
    }
}

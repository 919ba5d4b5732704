/*
 * Client-side item registration. On the model registry event, each listed item gets its inventory
 * model at metadata 0. On the item colour event, two tint handlers are added: one gives the four
 * hazmat pieces a fixed colour on layer 0, and one colours each mutant egg from its own primary
 * and secondary colours.
 */
package com.melririx.client;

import com.melririx.NuclearItems;
import com.melririx.NuclearMutantEgg;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "melririx", value = Side.CLIENT)
public final class NuclearClientRegistration
{
    private NuclearClientRegistration()
    {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event)
    {
        register(NuclearItems.CONTAMINATED_MEAT);
        register(NuclearItems.HAZMAT_HELMET);
        register(NuclearItems.HAZMAT_CHEST);
        register(NuclearItems.HAZMAT_PANTS);
        register(NuclearItems.HAZMAT_BOOTS);
        register(NuclearItems.MUTANT_COW_EGG);
        register(NuclearItems.MUTANT_PIG_EGG);
        register(NuclearItems.MUTANT_SHEEP_EGG);
        register(NuclearItems.MUTANT_CHICKEN_EGG);
        register(NuclearItems.MUTANT_RABBIT_EGG);
        register(NuclearItems.MUTANT_HORSE_EGG);
        // Each call skips a null item, so an item that was never created is left out rather than
        // failing registration.
        register(NuclearItems.TAB_ICON);
    }

    @SubscribeEvent
    public static void registerItemColors(ColorHandlerEvent.Item event)
    {
        final IItemColor hazmatColor = new IItemColor()
        {
            @Override
            public int func_186726_a(ItemStack stack, int tintIndex)
            {
                // Tint layer 0 of the hazmat pieces gets the fixed colour HAZMAT_COLOR. Every other
                // layer returns -1 and stays untinted.
                return tintIndex == 0 ? NuclearItems.HAZMAT_COLOR : -1;
            }
        };

        event.getItemColors().func_186730_a(hazmatColor,
                NuclearItems.HAZMAT_HELMET,
                NuclearItems.HAZMAT_CHEST,
                NuclearItems.HAZMAT_PANTS,
                NuclearItems.HAZMAT_BOOTS);

        event.getItemColors().func_186730_a(new IItemColor()
        {
            @Override
            public int func_186726_a(ItemStack stack, int tintIndex)
            {
                // The instanceof check guards the cast; a stack of any other item gets -1 on every
                // layer and stays untinted.
                if (stack.func_77973_b() instanceof NuclearMutantEgg)
                {
                    NuclearMutantEgg egg = (NuclearMutantEgg) stack.func_77973_b();
                    // Layer 0 takes the primary colour, and every other layer index, including 1,
                    // takes the secondary colour.
                    return tintIndex == 0 ? egg.getPrimaryColor() : egg.getSecondaryColor();
                }
                return -1;
            }
        },
                NuclearItems.MUTANT_COW_EGG,
                NuclearItems.MUTANT_PIG_EGG,
                NuclearItems.MUTANT_SHEEP_EGG,
                NuclearItems.MUTANT_CHICKEN_EGG,
                NuclearItems.MUTANT_RABBIT_EGG,
                NuclearItems.MUTANT_HORSE_EGG);
    }

    private static void register(Item item)
    {
        if (item == null)
        {
            return;
        }
        // The model is named after the item's registry name with the inventory variant. Only
        // metadata 0 is bound here.
        ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }
}

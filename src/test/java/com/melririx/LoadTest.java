/*
 * Starts the game once per test and checks what loading the mod leaves behind. It looks at the
 * network channel and the order of its messages, the creature spawn lists of every biome, the item
 * registry and creative tab, the sound registry, and the client's item models and colours.
 * Isolated gives each test fresh static registries, so the counts start from zero each time.
 */
package com.melririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melririx.core.NuclearWorldData;
import com.melririx.network.NuclearNetwork;
import com.melririx.sound.NuclearSounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Jobs 1, 2, 6 and 19: what loading the mod sets up. */
@ExtendWith(Isolated.class)
class LoadTest {
    @Test
    void initPutsHandlersChannelAndLowAnimalSpawns() throws Exception {
        Host host = new Host(1);
        // The channel named "melririx" has exactly the discriminators 0 to 4, in that order. The
        // list comparison checks order as well as content.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), new ArrayList<>(NetworkRegistry.INSTANCE.channels.get("melririx").messages.keySet()));
        // The values are read from the same map as the keys, so their positions pair each class
        // with a discriminator: Flash 0, Warning 1, Start 2, Detonation 3, WinterState 4.
        assertEquals(Arrays.asList(NuclearNetwork.FlashMessage.class, NuclearNetwork.WarningMessage.class,
                NuclearNetwork.StartMessage.class, NuclearNetwork.DetonationMessage.class, NuclearNetwork.WinterStateMessage.class),
                new ArrayList<>(NuclearNetwork.CHANNEL.messages.values()));
        List<Class<?>> animals = Arrays.asList(EntityCow.class, EntityPig.class, EntitySheep.class, EntityChicken.class, EntityRabbit.class, EntityHorse.class);
        // Weights run parallel to the animals list by index: cow 4, pig 3, sheep 4, chicken 3,
        // rabbit 2, horse 1.
        int[] weights = {4, 3, 4, 3, 2, 1};
        // Every biome must end with exactly these six creature entries, in this order, each with a
        // group size of 1 to 2.
        for (Biome biome : Biome.field_185377_q) {
            List<Biome.SpawnListEntry> spawns = biome.spawns.get(EnumCreatureType.CREATURE);
            assertEquals(6, spawns.size());
            for (int i = 0; i < 6; i++) {
                assertSame(animals.get(i), spawns.get(i).entityClass);
                assertEquals(weights[i], spawns.get(i).itemWeight);
                assertEquals(1, spawns.get(i).minGroupCount);
                assertEquals(2, spawns.get(i).maxGroupCount);
            }
        }
        // The server tick handler is on the bus: on day 1 it schedules the impact.
        host.game.world.func_72877_b(24000L);
        // Time 24000 is the first tick of day 1. One tick is enough for the server handler to run
        // and set the flag.
        host.run("tick 1");
        assertTrue(NuclearWorldData.get(host.game.world).automaticEventScheduled);
    }

    @Test
    void twelveItemsAndTheTabShowingThem() throws Exception {
        new Host(1);
        List<String> names = new ArrayList<>();
        // The registry is read in iteration order, and the list compare below makes that order
        // part of the check.
        for (ResourceLocation name : Item.REGISTRY.entries.keySet()) {
            names.add(name.toString());
        }
        assertEquals(Arrays.asList("contaminated_meat", "hazmat_helmet", "hazmat_chest", "hazmat_pants", "hazmat_boots",
                "mutant_cow_egg", "mutant_pig_egg", "mutant_sheep_egg", "mutant_chicken_egg", "mutant_rabbit_egg",
                "mutant_horse_egg", "radiation_tab_icon").stream().map(n -> "melririx:" + n).collect(java.util.stream.Collectors.toList()), names);
        List<ItemStack> shown = NuclearCreativeTab.TAB.listItems();
        // Eleven of the twelve items are shown, because the tab icon item is left out of the
        // listing.
        assertEquals(11, shown.size());
        assertFalse(shown.stream().anyMatch(stack -> stack.func_77973_b() == NuclearItems.TAB_ICON));
        String[] eggs = {"cow", "pig", "sheep", "chicken", "rabbit", "horse"};
        for (int i = 0; i < eggs.length; i++) {
            // The eggs sit at positions 5 to 10, after the meat and the four hazmat pieces. Each
            // one carries an EntityTag whose id names the vanilla animal in the same order as
            // eggs.
            NBTTagCompound entityTag = (NBTTagCompound) shown.get(5 + i).tag.values.get("EntityTag");
            assertEquals("minecraft:" + eggs[i], entityTag.values.get("id"));
        }
        // The item hidden from the listing is still the one the tab uses as its icon.
        assertSame(NuclearItems.TAB_ICON, NuclearCreativeTab.TAB.func_78016_d().func_77973_b());
    }

    @Test
    void sixteenSoundsAndTheMutantSoundByRoll() throws Exception {
        new Host(1);
        assertEquals(16, SoundEvent.field_187505_a.entries.size());
        // The name som_explosao3 resolves to the DISTANT event.
        assertSame(NuclearSounds.DISTANT, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("melririx", "som_explosao3")));
        assertSame(NuclearSounds.MUTANT2, NuclearSounds.getMutantSound(2));
        assertSame(NuclearSounds.MUTANT3, NuclearSounds.getMutantSound(3));
        // A roll of 0 gives MUTANT1, while rolls 2 and 3 give MUTANT2 and MUTANT3.
        assertSame(NuclearSounds.MUTANT1, NuclearSounds.getMutantSound(0));
    }

    @Test
    void clientRegistersItemModelsAndColours() throws Exception {
        Host host = new Host(1);
        // Twelve models are registered, one for each of the twelve items, each with the
        // "inventory" variant.
        assertEquals(12, ModelLoader.MODELS.size());
        assertEquals("inventory", ModelLoader.MODELS.get(NuclearItems.HAZMAT_BOOTS).variant);
        assertEquals("melririx:hazmat_boots", ModelLoader.MODELS.get(NuclearItems.HAZMAT_BOOTS).toString());
        // No line printed during loading may contain "missing".
        assertFalse(host.out().contains("missing"));
        ItemStack chest = new ItemStack(NuclearItems.HAZMAT_CHEST);
        assertEquals(0xE6D51A, host.game.mc.itemColors.getColor(chest, 0));
        // The chest's tint layer 0 gets the suit colour and layer 1 gets -1, which means no tint.
        assertEquals(-1, host.game.mc.itemColors.getColor(chest, 1));
        ItemStack egg = new ItemStack(NuclearItems.MUTANT_PIG_EGG);
        assertEquals(0xE69AA8, host.game.mc.itemColors.getColor(egg, 0));
        // The pig egg uses one colour for layer 0 and another for layer 1.
        assertEquals(0x5A2430, host.game.mc.itemColors.getColor(egg, 1));
    }
}

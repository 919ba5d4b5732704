/*
 * Exercises the mod's items, its command and mutant behaviour through a fresh Host per test.
 * Results are read from player and entity fields and from printed chat lines. The helpers at the
 * end do the shared steps. hold puts a stack in the main hand and returns that same stack, so
 * count changes can be read. use clicks an item on the top face of a block. cows lists the cows in
 * the world. chat keeps only the "[chat]" lines printed since the last read.
 */
package com.melririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melririx.core.MelriRixSystems;
import com.melririx.core.NuclearWorldData;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Jobs 3, 4, 5, 7 and 12: what a player does with the mod's items, its command and its mutants. */
@ExtendWith(Isolated.class)
class PlayerActionsTest {
    /**
     * Every reply from the mod's command starts with this prefix. The permission test relies on a
     * line without it coming from somewhere else.
     */
    private static final String PREFIX = "[chat] [Nuclear Winter] ";
    /**
     * The usage line is printed without PREFIX. It answers a missing day argument and an unknown
     * action.
     */
    private static final String USAGE = "[chat] /melririx <test [distancia]|teststage <1-6>|status|reset|setday>";

    /** Job 3: eating contaminated meat feeds, poisons for 180 ticks and uses up one piece. */
    @Test
    void contaminatedMeatFeedsAndPoisons() throws Exception {
        Host host = new Host(1);
        EntityPlayer player = host.game.player;
        // Starting from 10 means the 4 points gained, reaching 14, stay below any cap of 20.
        player.foodLevel = 10;
        ItemStack meat = new ItemStack(NuclearItems.CONTAMINATED_MEAT, 3);
        // Finishing eating is called directly on the stack. It must add 4 food, take one of the
        // three pieces and leave exactly one effect: poison for 180 ticks at amplifier 0.
        NuclearItems.CONTAMINATED_MEAT.func_77654_b(meat, host.game.world, player);
        assertEquals(14, player.foodLevel);
        assertEquals(2, meat.count);
        assertEquals(1, player.func_70651_bq().size());
        PotionEffect poison = player.func_70651_bq().iterator().next();
        assertSame(Potion.func_180142_b("poison"), poison.potion);
        assertEquals(180, poison.duration);
        assertEquals(0, poison.amplifier);
    }

    /** Job 4: the worn suit lowers radiation by 4, every piece is tinted alike, textures follow the slot. */
    @Test
    void hazmatSuitLowersRadiationWithFixedColourAndLeatherTextures() throws Exception {
        Host host = new Host(1);
        EntityPlayer player = host.wearHazmat();
        // With the full suit on, level 6 minus 4 gives 2.
        assertEquals(2, NuclearItems.reduceRadiationLevel(player, 6));
        for (EntityEquipmentSlot slot : Arrays.asList(EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET)) {
            ItemStack piece = player.func_184582_a(slot);
            NuclearItems.HazmatArmor armor = (NuclearItems.HazmatArmor) piece.func_77973_b();
            assertEquals(0xE6D51A, armor.func_82814_b(piece));
            // The leggings use leather layer 2 and the other three pieces use layer 1.
            assertEquals("minecraft:textures/models/armor/leather_layer_" + (slot == EntityEquipmentSlot.LEGS ? 2 : 1) + ".png",
                    armor.getArmorTexture(piece, player, slot, null));
        }
    }

    /** Hazmat rules: the level is clamped at 0, non-positive gives 0, a missing piece leaves the level unchanged. */
    @Test
    void hazmatReductionClampsAndNeedsTheWholeSet() throws Exception {
        Host host = new Host(1);
        EntityPlayer player = host.wearHazmat();
        // Level 3 minus 4 would be -1, which is clamped to 0.
        assertEquals(0, NuclearItems.reduceRadiationLevel(player, 3));
        // An AIR stack empties the feet slot. Without the full set the level passes through
        // unchanged, so 6 stays 6.
        player.setItemStackToSlot(EntityEquipmentSlot.FEET, new ItemStack(Items.AIR));
        assertEquals(6, NuclearItems.reduceRadiationLevel(player, 6));
        // A non-positive level gives 0 even without the full set.
        assertEquals(0, NuclearItems.reduceRadiationLevel(player, -2));
    }

    /** Job 5: an egg used on a block spawns a centred mutant on the clicked face's neighbour and is used up. */
    @Test
    void mutantEggSpawnsMutantOnTheClickedFace() throws Exception {
        Host host = new Host(1);
        ItemStack eggs = hold(host, NuclearItems.MUTANT_COW_EGG, 2);
        // Clicking the UP face of (3, 63, -4) spawns on the block above, centred: (3.5, 64, -3.5),
        // as checked below.
        assertEquals(EnumActionResult.SUCCESS, use(host, NuclearItems.MUTANT_COW_EGG, new BlockPos(3, 63, -4)));
        // Survival use takes one egg, so the count goes from 2 to 1.
        assertEquals(1, eggs.count);
        List<EntityCow> cows = cows(host);
        assertEquals(1, cows.size());
        EntityCow cow = cows.get(0);
        assertEquals(3.5, cow.field_70165_t);
        assertEquals(64.0, cow.field_70163_u);
        assertEquals(-3.5, cow.field_70161_v);
        // The mutant's stats are checked next: 30 max health and full health, speed 0.345, a
        // strength effect, the custom name, attack damage 4 and follow range 64.
        assertEquals(30.0F, cow.func_110138_aP());
        assertEquals(30.0F, cow.func_110143_aJ());
        assertEquals(0.345, cow.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b(), 1e-9);
        assertTrue(cow.func_70651_bq().stream().anyMatch(effect -> effect.potion == Potion.func_180142_b("strength")));
        assertEquals("Mutated Cow", cow.func_70005_c_());
        assertEquals(4.0, cow.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b());
        assertEquals(64.0, cow.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111125_b());

        // after an impact, on day 9 (stage 4), joining the world makes half the animals mutants and a fifth vulnerable
        NuclearWorldData.get(host.game.world).impacted = true;
        // Day 9 is 9 × 24000 ticks. With impacted set, the loop below checks that every cow, each
        // one spawned from an egg, keeps its mutant stats and name and is never flagged
        // vulnerable.
        host.game.world.func_72877_b(9 * 24000L);
        hold(host, NuclearItems.MUTANT_COW_EGG, 40);
        for (int i = 0; i < 40; i++) {
            use(host, NuclearItems.MUTANT_COW_EGG, new BlockPos(3, 63, -4));
        }
        for (EntityCow mutant : cows(host)) {
            assertEquals(30.0F, mutant.func_110138_aP());
            assertEquals("Mutated Cow", mutant.func_70005_c_());
            assertFalse(MelriRixSystems.isVulnerableAnimal(mutant));
        }
    }

    /** Egg rules: air block spawns in place, creative keeps the egg, unknown entity fails, client only answers. */
    @Test
    void mutantEggOnAirInCreativeUnknownAndClientSide() throws Exception {
        Host host = new Host(1);
        ItemStack eggs = hold(host, NuclearItems.MUTANT_PIG_EGG, 5);
        // (2, 70, 5) is not a solid block, so the pig spawns in that cell, centred at (2.5, 70,
        // 5.5), and one egg is used.
        assertEquals(EnumActionResult.SUCCESS, use(host, NuclearItems.MUTANT_PIG_EGG, new BlockPos(2, 70, 5)));
        assertEquals(4, eggs.count);
        // Index 0 of the world entity list is the player. The later size of 3 is the player plus
        // two pigs.
        EntityLiving pig = (EntityLiving) host.game.world.field_72996_f.get(1);
        assertEquals(Arrays.asList(2.5, 70.0, 5.5), Arrays.asList(pig.field_70165_t, pig.field_70163_u, pig.field_70161_v));

        // In creative mode the egg still spawns a pig, raising the entity count to 3, but the
        // stack keeps its 4 eggs.
        host.game.player.field_71075_bZ.field_75098_d = true;
        assertEquals(EnumActionResult.SUCCESS, use(host, NuclearItems.MUTANT_PIG_EGG, new BlockPos(2, 63, 5)));
        assertEquals(4, eggs.count);
        assertEquals(3, host.game.world.field_72996_f.size());
        host.game.player.field_71075_bZ.field_75098_d = false;

        // An egg with an entity id that does not exist returns FAIL, spawns nothing and keeps its
        // stack.
        Item nothing = new NuclearMutantEgg("minecraft:nothing", 0, 0);
        ItemStack unknown = hold(host, nothing, 1);
        assertEquals(EnumActionResult.FAIL, use(host, nothing, new BlockPos(2, 63, 5)));
        assertEquals(1, unknown.count);
        assertEquals(3, host.game.world.field_72996_f.size());

        hold(host, NuclearItems.MUTANT_PIG_EGG, 5);
        // With the world marked as client side, use only answers SUCCESS. It neither spawns nor
        // uses an egg. The finally block clears the flag even if the assertion fails.
        host.game.world.field_72995_K = true;
        try {
            assertEquals(EnumActionResult.SUCCESS, use(host, NuclearItems.MUTANT_PIG_EGG, new BlockPos(2, 63, 5)));
        } finally {
            host.game.world.field_72995_K = false;
        }
        // The stack from the last hold was not kept, so it is read back from the main hand.
        assertEquals(5, host.game.player.func_184582_a(EntityEquipmentSlot.MAINHAND).count);
        assertEquals(3, host.game.world.field_72996_f.size());
    }

    /** Job 7: /melririx and /nuclear answer status, test, teststage, reset and setday. */
    @Test
    void commandRunsEachAction() throws Exception {
        Host host = new Host(1);
        host.run("/melririx status");
        // Only the decimal separator is left open, as [.,], because the percentage is formatted
        // with the default locale. \Q...\E makes the rest match literally.
        assertTrue(chat(host).get(0).matches("\\Q" + PREFIX + "Day 0 | impacted=false | radiation=0\\E[.,]00% \\| impactDay=-1"));
        // /nuclear runs the same command as /melririx.
        host.run("/nuclear test 40");
        assertEquals(Arrays.asList(PREFIX + "TEST DETONATION INITIATED at 40 blocks."), chat(host));
        host.run("tick 1002", "/melririx teststage 4");
        assertEquals(Arrays.asList(PREFIX + "TEST STAGE 4 - Global Contamination | Global radiation 2"), chat(host));
        host.run("/nuclear status");
        // After test and teststage 4, status reports impacted=true and radiation 2.00%.
        assertTrue(chat(host).get(0).matches("\\Q" + PREFIX + "Day 0 | impacted=true | radiation=2\\E[.,]00% \\| impactDay=-40"));
        host.run("/melririx reset");
        assertEquals(Arrays.asList(PREFIX + "World state reset."), chat(host));
        // reset clears the impacted flag in the saved world data.
        assertFalse(NuclearWorldData.get(host.game.world).impacted);
        host.run("/melririx setday 5");
        assertEquals(Arrays.asList(PREFIX + "Day set to 5."), chat(host));
        // Day 5 times 24000 ticks per day is 120000.
        assertEquals(120000L, host.game.world.func_72820_D());
    }

    /** Command errors: bad distance, stage and day, unknown action, and a sender below level 2. */
    @Test
    void commandAnswersBadInputAndLowPermission() throws Exception {
        Host host = new Host(1);
        String badDistance = PREFIX + "Invalid distance. Use a value from 1 to 8000.";
        String badStage = PREFIX + "Stage must be 1-6.";
        // The distance must be 1 to 8000. Zero, 8001 and a non-number all get the same message.
        host.run("/melririx test 0", "/melririx test 8001", "/melririx test abc");
        assertEquals(Arrays.asList(badDistance, badDistance, badDistance), chat(host));
        host.run("/melririx teststage 3", "/melririx teststage 0", "/melririx teststage 7", "/melririx teststage x");
        // teststage before any test gets its own message. Otherwise stage 0, 7 or a non-number
        // gives badStage.
        assertEquals(Arrays.asList(PREFIX + "Use /melririx test first, then teststage <1-6>.", badStage, badStage, badStage), chat(host));
        host.run("/melririx setday", "/melririx setday soon", "/melririx boom");
        // setday with no argument and an unknown action both print USAGE, while a non-number day
        // gives "Invalid day.". The world time stays 0 throughout.
        assertEquals(Arrays.asList(USAGE, PREFIX + "Invalid day.", USAGE), chat(host));
        assertEquals(0L, host.game.world.func_72820_D());
        // Level 1 is below the required 2. The first reply then does not start with PREFIX, so it
        // does not come from the mod's handler.
        host.game.player.permissionLevel = 1;
        host.run("/melririx reset");
        assertFalse(chat(host).get(0).startsWith(PREFIX));
        host.game.player.permissionLevel = 2;
        host.run("/melririx reset");
        assertEquals(Arrays.asList(PREFIX + "World state reset."), chat(host));
    }

    /** Job 12: a mutant loses its AI, gets its stats, stalks, turns aggressive after 500 ticks near, then hits for 4. */
    @Test
    void mutantStalksThenTurnsAggressiveAndHits() throws Exception {
        Host host = new Host(2);
        EntityPlayer player = host.game.player;
        EntityCow cow = new EntityCow(host.game.world);
        cow.getEntityData().func_74757_a("NuclearMutant", true);
        // Saved with the mutant, as when it is loaded again.
        cow.getEntityData().func_74757_a("NuclearAIControlCleaned", true);
        // The cow starts 20 blocks along x from the player, which the 15-block check below
        // measures from 0.5.
        host.spawn(cow, 20.5, 64, 0.5);
        host.run("tick 1");
        // After one tick, both AI task lists of the mutant are empty.
        assertTrue(cow.field_70714_bg.field_75782_a.isEmpty());
        assertTrue(cow.field_70715_bh.field_75782_a.isEmpty());
        assertEquals(30.0F, cow.func_110138_aP());
        assertEquals(30.0F, cow.func_110143_aJ());
        assertEquals(0.345, cow.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b(), 1e-9);

        // After 40 ticks in all, the cow has closed in and stopped between 14.5 and 15 blocks from
        // the player.
        host.run("tick 39");
        double held = cow.field_70165_t;
        assertTrue(held - 0.5 <= 15 && held - 0.5 > 14.5, "closes in to 15 blocks: " + held);
        // Moving the player to x 8.5 puts the cow about 6 blocks away. For 500 ticks the cow must
        // hold still, stay non-aggressive and do no damage. It turns aggressive on the 501st tick.
        player.setPosition(8.5, 64, 0.5);
        // Earlier output is dropped, so the sound count at the end covers only what happens from
        // here on.
        host.out();
        host.run("tick 500");
        assertEquals(held, cow.field_70165_t);
        assertFalse(cow.getEntityData().func_74767_n("NuclearAggressive"));
        assertEquals(20.0F, player.func_110143_aJ());
        host.run("tick 1");
        assertTrue(cow.getEntityData().func_74767_n("NuclearAggressive"));

        double before = Math.sqrt(cow.func_70068_e(player));
        double previous = before;
        // before holds the distance just before the tick about to run, and previous the distance
        // before the tick ahead of it. The loop stops at the first damage or after 100 ticks.
        for (int i = 0; i < 100 && player.func_110143_aJ() == 20.0F; i++) {
            previous = before;
            before = Math.sqrt(cow.func_70068_e(player));
            host.run("tick 1");
        }
        assertEquals(16.0F, player.func_110143_aJ());
        // The hit must come on the first tick that started within 3 blocks, right after a tick
        // that started farther away. It takes 4 health, leaving 16 of 20.
        assertTrue(before <= 3 && previous > 3, "first hit on coming within 3 blocks: " + previous + " then " + before);
        host.run("tick 40");
        // Exactly one mutant sound is printed over the whole span since output was last read.
        assertEquals(1, Arrays.stream(host.out().split("\n")).filter(line -> line.startsWith("[sound] melririx:som_mutante")).count());
    }

    /** Mutant attack: 4 every 10 ticks within 3 blocks; past 64 blocks it drops the target and stops. */
    @Test
    void mutantHitsEveryTenTicksAndGivesUpPast64() throws Exception {
        Host host = new Host(1);
        EntityPlayer player = host.game.player;
        host.run("tick 1");
        hold(host, NuclearItems.MUTANT_COW_EGG, 1);
        use(host, NuclearItems.MUTANT_COW_EGG, new BlockPos(2, 63, 0));
        EntityCow cow = cows(host).get(0);
        // The cow spawns 2 blocks from the player. After 501 ticks it has turned aggressive and
        // hit once, taking health from 20 to 16.
        host.run("tick 501");
        assertEquals(16.0F, player.func_110143_aJ());
        for (int i = 1; i <= 30; i++) {
            player.field_70172_ad = 0; // the game's own hurt pause cleared, so only the mutant's cooldown paces the hits
            host.run("tick 1");
            // Integer division means a hit lands only at i = 10, 20 and 30. Health goes 12, 8,
            // then 4, which matches the final check.
            assertEquals(16.0F - 4 * (i / 10), player.func_110143_aJ(), "tick " + i);
        }
        // At 100 blocks the player is past the mutant's 64-block follow range.
        player.setPosition(100.5, 64, 0.5);
        host.run("tick 2");
        // Two ticks later the cow has no attack target and its NuclearPursuing flag is false.
        assertNull(cow.func_70638_az());
        assertFalse(cow.getEntityData().func_74767_n("NuclearPursuing"));
        double x = cow.field_70165_t;
        player.field_70172_ad = 0;
        host.run("tick 30");
        // Once it has given up, the cow stays in place for 30 ticks and deals no more damage, so
        // health stays at 4.
        assertEquals(x, cow.field_70165_t);
        assertEquals(4.0F, player.func_110143_aJ());
    }

    /**
     * The returned stack is the same object placed in the hand, so a change to its count after use
     * can be read from it.
     */
    private static ItemStack hold(Host host, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        host.game.player.setItemStackToSlot(EntityEquipmentSlot.MAINHAND, stack);
        return stack;
    }

    private static EnumActionResult use(Host host, Item egg, BlockPos pos) {
        // The click is on the UP face, at the centre of the block's top, (0.5, 1.0, 0.5).
        return egg.func_180614_a(host.game.player, host.game.world, pos, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    private static List<EntityCow> cows(Host host) {
        // Only cows are kept from the world entity list, in the order they were added.
        return host.game.world.field_72996_f.stream().filter(e -> e instanceof EntityCow).map(e -> (EntityCow) e).collect(Collectors.toList());
    }

    private static List<String> chat(Host host) {
        // Only lines starting with "[chat]" are kept. Reading through host.out() also empties the
        // buffer.
        return Arrays.stream(host.out().split("\n")).filter(line -> line.startsWith("[chat]")).collect(Collectors.toList());
    }
}

/*
 * Sends everything printed through System.out into a byte buffer, then starts a StandInGame from
 * the target/classes folder, so tests can read back what the game and the mod print through out().
 * out() also empties the buffer. run passes console lines such as "tick N" or "/melririx ..." to
 * the game in order. spawn places an entity and adds it to the world. wearHazmat fills all four
 * armour slots of the player.
 */
package com.melririx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import standin.StandInGame;

/** The mod loaded by the stand-in's launcher from its classes folder, with the printed lines kept. */
final class Host {
    final StandInGame game;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Host(int worldRadiusChunks) throws Exception {
        // The redirect comes before start, so lines printed while the mod loads are captured too.
        // Autoflush makes each println show up in the buffer at once. Isolated puts the previous
        // System.out back after the test.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        game = StandInGame.start(new File("target/classes"), worldRadiusChunks);
    }

    /** What was printed since the last call. */
    String out() {
        String text = new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        // The buffer is emptied after reading, so each call returns only what came since the last
        // call. Tests call out() and ignore the result to drop older output before a step.
        out.reset();
        return text;
    }

    void run(String... lines) {
        for (String line : lines) {
            // Lines go to game.input one at a time, in the order given, so "tick 1002" finishes
            // before a command that follows it.
            game.input(line);
        }
    }

    <E extends Entity> E spawn(E entity, double x, double y, double z) {
        // The position is set before spawnEntity, so the entity joins the world already where the
        // test wants it.
        entity.setPosition(x, y, z);
        game.world.spawnEntity(entity);
        return entity;
    }

    /** Puts the whole hazmat suit on the player. */
    EntityPlayer wearHazmat() {
        EntityPlayer player = game.player;
        player.setItemStackToSlot(EntityEquipmentSlot.HEAD, new ItemStack(NuclearItems.HAZMAT_HELMET));
        player.setItemStackToSlot(EntityEquipmentSlot.CHEST, new ItemStack(NuclearItems.HAZMAT_CHEST));
        player.setItemStackToSlot(EntityEquipmentSlot.LEGS, new ItemStack(NuclearItems.HAZMAT_PANTS));
        player.setItemStackToSlot(EntityEquipmentSlot.FEET, new ItemStack(NuclearItems.HAZMAT_BOOTS));
        return player;
    }
}

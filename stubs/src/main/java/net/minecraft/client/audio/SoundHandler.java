// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.util.SoundEvent;

/** Prints what it plays and stops, and names a sound that the mod's sounds.json lacks. */
public class SoundHandler {
    public final List<ISound> playing = new ArrayList<>();
    private final Map<String, String> soundsJson = new HashMap<>();

    /**
     * Prints the event, volume and pitch and plays no audio, unlike the game's sound handler; only
     * tickable sounds are kept for update.
     */
    public void func_147682_a(ISound sound) {
        PositionedSound positioned = (PositionedSound) sound;
        play(positioned.event, positioned.field_147662_b, positioned.field_147663_c);
        if (sound instanceof ITickableSound) {
            playing.add(sound);
        }
    }

    public void func_147683_b(ISound sound) {
        System.out.println("[sound] stop " + name(((PositionedSound) sound).event));
        playing.remove(sound);
    }

    public void play(SoundEvent event, float volume, float pitch) {
        String name = name(event);
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.2f %.2f", name, volume, pitch));
        if (event != null && !event.soundName.namespace.equals("minecraft")
                && !Pattern.compile("\"" + Pattern.quote(event.soundName.path) + "\"\\s*:").matcher(sounds(event.soundName.namespace)).find()) {
            System.out.println("[sound] missing from sounds.json: " + name);
        }
    }

    /** Ticks the tickable sounds and drops the finished ones. */
    public void update() {
        for (ISound sound : new ArrayList<>(playing)) {
            ((ITickableSound) sound).func_73660_a();
            if (((ITickableSound) sound).func_147667_k()) {
                playing.remove(sound);
            }
        }
    }

    private String sounds(String namespace) {
        return soundsJson.computeIfAbsent(namespace, ns -> {
            try (InputStream in = Minecraft.func_71410_x().resources.getResourceAsStream("assets/" + ns + "/sounds.json")) {
                return in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } catch (IOException e) {
                return "";
            }
        });
    }

    private static String name(SoundEvent event) {
        return event == null ? "null" : event.soundName.toString();
    }
}

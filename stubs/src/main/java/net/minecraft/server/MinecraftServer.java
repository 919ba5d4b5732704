// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
    public final List<CommandBase> commands = new ArrayList<>();
    /** The loaded dimensions: 0 only. */
    public final Map<Integer, WorldServer> worlds = new HashMap<>();
    private final PlayerList players;

    public MinecraftServer(WorldServer overworld) {
        worlds.put(0, overworld);
        this.players = new PlayerList(overworld);
        overworld.server = this;
    }

    public WorldServer func_71218_a(int dimension) {
        // Other dimensions give null here; Forge's server initializes a missing dimension on
        // demand.
        return worlds.get(dimension);
    }

    public PlayerList func_184103_al() {
        return players;
    }

    /** Runs a typed line such as "/name arg arg" for the sender. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (CommandBase command : commands) {
            if (command.func_71517_b().equals(words[0]) || command.func_71514_a().contains(words[0])) {
                if (sender.canUseCommand(command.func_82362_a(), words[0])) {
                    command.func_184881_a(this, sender, args);
                } else {
                    sender.func_145747_a(new TextComponentString("You do not have permission to use this command."));
                }
                return;
            }
        }
        sender.func_145747_a(new TextComponentString("Unknown command: " + words[0]));
    }
}

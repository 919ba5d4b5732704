// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.command;

import java.util.Collections;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    public int func_82362_a() {
        return 4;
    }

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args);
}

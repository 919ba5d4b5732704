// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.server.management;

import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlayerList {
    private final World world;

    public PlayerList(World world) {
        this.world = world;
    }

    public List<EntityPlayer> func_181057_v() {
        return world.field_73010_i;
    }
}

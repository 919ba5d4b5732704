// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    /** The receiving connection: here the player the message reached. */
    public final Object netHandler;
    public final Side side;

    public MessageContext(Object netHandler, Side side) {
        this.netHandler = netHandler;
        this.side = side;
    }
}

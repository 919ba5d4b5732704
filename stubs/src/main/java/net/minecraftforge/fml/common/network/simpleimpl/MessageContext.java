// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.network.simpleimpl;

public class MessageContext {
    /** The receiving connection: here the player the message reached. */
    public final Object netHandler;

    public MessageContext(Object netHandler) {
        this.netHandler = netHandler;
    }
}

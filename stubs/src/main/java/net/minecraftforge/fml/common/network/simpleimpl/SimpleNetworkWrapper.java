// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

/** Each message goes through a real buffer: written with its discriminator, read back into a new instance. */
public class SimpleNetworkWrapper {
    public final Map<Integer, Class<? extends IMessage>> messages = new TreeMap<>();
    private final Map<Integer, IMessageHandler<IMessage, ?>> handlers = new TreeMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            // The side argument is ignored and every handler is kept, whereas Forge registers a
            // handler only for the given side.
            handlers.put(discriminator, (IMessageHandler<IMessage, ?>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        messages.put(discriminator, type);
    }

    public void sendToAll(IMessage message) {
        send(message, player -> true);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        send(message, player -> player.field_70170_p.field_73011_w.getDimension() == point.dimension
                && player.func_70011_f(point.x, point.y, point.z) <= point.range);
    }

    private void send(IMessage message, Predicate<EntityPlayer> target) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }
        for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
            if (target.test(player)) {
                // Unlike Forge, which sends the packet to each client and runs the handler there,
                // this calls the handler at once, on the sending thread, and drops its reply.
                receive(encode(message), player);
            }
        }
    }

    private ByteBuf encode(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        for (Map.Entry<Integer, Class<? extends IMessage>> entry : messages.entrySet()) {
            if (entry.getValue() == message.getClass()) {
                buf.writeByte(entry.getKey());
                message.toBytes(buf);
                return buf;
            }
        }
        throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
    }

    private void receive(ByteBuf buf, EntityPlayer player) {
        int discriminator = buf.readUnsignedByte();
        try {
            IMessage message = messages.get(discriminator).getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            handlers.get(discriminator).onMessage(message, new MessageContext(player));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

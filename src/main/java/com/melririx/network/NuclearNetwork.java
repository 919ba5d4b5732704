/*
 * Defines the "melririx" network channel and the five server-to-client messages that carry blast,
 * alarm and winter state to players. Server code calls the static helpers, which build a message
 * and send it to all players, or to players within 800 blocks of a point in one dimension. Each
 * message writes its fields to a ByteBuf and reads them back in the same order. Each nested
 * Handler runs on the receiving client and queues the matching effect call onto the thread
 * returned by getWorldThread. init must run before any send, so that every message type has its
 * discriminator.
 */
package com.melririx.network;

import com.melririx.client.AudioDirector;
import com.melririx.client.NuclearClientEffects;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class NuclearNetwork {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("melririx");
    /**
     * Next discriminator to hand out; init increments it once per registration, so the ids are 0
     * to 4 in call order.
     */
    private static int id;

    private NuclearNetwork() {
    }

    /**
     * Client and server must register in this same order so the ids line up; a second call would
     * register again starting at 5.
     */
    public static void init() {
        CHANNEL.registerMessage(FlashMessage.Handler.class, FlashMessage.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(WarningMessage.Handler.class, WarningMessage.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(StartMessage.Handler.class, StartMessage.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(DetonationMessage.Handler.class, DetonationMessage.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(WinterStateMessage.Handler.class, WinterStateMessage.class, id++, Side.CLIENT);
    }

    /**
     * Short form for callers without impact data: the impact point is sent as 0,0, and impacted is
     * true for any stage above zero, so stage 3 sends true and stage 0 sends false.
     */
    public static void winterState(int stage, float radiation) {
        winterState(stage, radiation, 0D, 0D, stage > 0);
    }

    public static void winterState(int stage, float radiation, double impactX, double impactZ, boolean impacted) {
        CHANNEL.sendToAll(new WinterStateMessage(stage, radiation, impactX, impactZ, impacted));
    }

    /**
     * Reaches only players within 800 blocks of (x, y, z) in the given dimension; the same radius
     * is used by warning and detonation.
     */
    public static void flash(int dimension, double x, double y, double z, float intensity, int duration) {
        CHANNEL.sendToAllAround(
                new FlashMessage(x, y, z, intensity, duration),
                new NetworkRegistry.TargetPoint(dimension, x, y, z, 800D));
    }

    public static void warning(int dimension, double x, double y, double z) {
        CHANNEL.sendToAllAround(
                new WarningMessage(x, y, z),
                new NetworkRegistry.TargetPoint(dimension, x, y, z, 800D));
    }

    /**
     * Sends two messages to the same players: StartMessage first, which drives the main audio,
     * then DetonationMessage, which drives the visual detonation.
     */
    public static void detonation(int dimension, double x, double y, double z) {
        CHANNEL.sendToAllAround(
                new StartMessage(x, y, z),
                new NetworkRegistry.TargetPoint(dimension, x, y, z, 800D));
        CHANNEL.sendToAllAround(
                new DetonationMessage(x, y, z),
                new NetworkRegistry.TargetPoint(dimension, x, y, z, 800D));
    }

    /**
     * Wire form is three doubles, a float and an int, 32 bytes; toBytes and fromBytes must keep
     * the same field order or every later value is misread.
     */
    public static class FlashMessage implements IMessage {
        private double x;
        private double y;
        private double z;
        private float intensity;
        private int duration;

        /**
         * Needed because the channel builds an empty instance and then fills it through fromBytes.
         */
        public FlashMessage() {
        }

        public FlashMessage(double x, double y, double z, float intensity, int duration) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.intensity = intensity;
            this.duration = duration;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeDouble(this.x);
            buf.writeDouble(this.y);
            buf.writeDouble(this.z);
            buf.writeFloat(this.intensity);
            buf.writeInt(this.duration);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
            this.intensity = buf.readFloat();
            this.duration = buf.readInt();
        }

        public static class Handler implements IMessageHandler<FlashMessage, IMessage> {
            @Override
            public IMessage onMessage(FlashMessage message, MessageContext ctx) {
                // The effect call is queued rather than made directly, so it runs on the thread
                // from getWorldThread instead of the network thread the handler is called on.
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> NuclearClientEffects.triggerFlash(
                        message.x,
                        message.y,
                        message.z,
                        message.intensity,
                        message.duration));
                // Null means no reply packet is sent back to the server.
                return null;
            }
        }
    }


    /**
     * Carries only a position, 24 bytes as three doubles.
     */
    public static class WarningMessage implements IMessage {
        private double x;
        private double y;
        private double z;

        public WarningMessage() {
        }

        public WarningMessage(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeDouble(this.x);
            buf.writeDouble(this.y);
            buf.writeDouble(this.z);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
        }

        public static class Handler implements IMessageHandler<WarningMessage, IMessage> {
            @Override
            public IMessage onMessage(WarningMessage message, MessageContext ctx) {
                // Both calls go into one queued task, so the visual alarm and the warning sound
                // start in the same step on the client.
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
                    NuclearClientEffects.triggerAlarm(message.x, message.y, message.z);
                    AudioDirector.triggerWarning(message.x, message.y, message.z);
                });
                return null;
            }
        }
    }

    /**
     * Same 24-byte layout as WarningMessage, but its handler starts the main audio rather than an
     * alarm.
     */
    public static class StartMessage implements IMessage {
        private double x;
        private double y;
        private double z;

        public StartMessage() {
        }

        public StartMessage(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeDouble(this.x);
            buf.writeDouble(this.y);
            buf.writeDouble(this.z);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
        }

        public static class Handler implements IMessageHandler<StartMessage, IMessage> {
            @Override
            public IMessage onMessage(StartMessage message, MessageContext ctx) {
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> AudioDirector.triggerMain(message.x, message.y, message.z));
                return null;
            }
        }
    }

    /**
     * Sent right after StartMessage by detonation; its handler starts the visual detonation at the
     * point.
     */
    public static class DetonationMessage implements IMessage {
        private double x;
        private double y;
        private double z;

        public DetonationMessage() {
        }

        public DetonationMessage(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeDouble(this.x);
            buf.writeDouble(this.y);
            buf.writeDouble(this.z);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
        }

        public static class Handler implements IMessageHandler<DetonationMessage, IMessage> {
            @Override
            public IMessage onMessage(DetonationMessage message, MessageContext ctx) {
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> NuclearClientEffects.triggerDetonation(
                        message.x,
                        message.y,
                        message.z));
                return null;
            }
        }
    }

    /**
     * Sent to every player on the server, with no position filter. Layout is int, float, two
     * doubles and a boolean, 25 bytes; the impact point has no y value.
     */
    public static class WinterStateMessage implements IMessage {
        private int stage;
        private float radiation;
        private double impactX;
        private double impactZ;
        private boolean impacted;

        public WinterStateMessage() {
        }

        public WinterStateMessage(int stage, float radiation, double impactX, double impactZ, boolean impacted) {
            this.stage = stage;
            this.radiation = radiation;
            this.impactX = impactX;
            this.impactZ = impactZ;
            this.impacted = impacted;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(this.stage);
            buf.writeFloat(this.radiation);
            buf.writeDouble(this.impactX);
            buf.writeDouble(this.impactZ);
            buf.writeBoolean(this.impacted);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.stage = buf.readInt();
            this.radiation = buf.readFloat();
            this.impactX = buf.readDouble();
            this.impactZ = buf.readDouble();
            this.impacted = buf.readBoolean();
        }

        public static class Handler implements IMessageHandler<WinterStateMessage, IMessage> {
            @Override
            public IMessage onMessage(WinterStateMessage message, MessageContext ctx) {
                // All five fields are passed through unchanged, so the client replaces its whole
                // winter state with each message.
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> NuclearClientEffects.setWinterState(
                        message.stage,
                        message.radiation,
                        message.impactX,
                        message.impactZ,
                        message.impacted));
                return null;
            }
        }
    }
}

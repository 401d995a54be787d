package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;
import standin.Side;

/**
 * Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload type, and sending a payload to a
 * player's client. The stand-in game has one client (the local player's): a payload is encoded with its
 * server-to-client codec into a fresh buffer, decoded again, and handed to the client receiver on the client side.
 * Payloads to players without a client (other joined players) go nowhere.
 */
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_8710 received = roundTrip(PayloadTypeRegistry.playS2C(), payload);
        if (client == null || client.field_1724 != player) {
            return;
        }
        Side.client(() -> ClientPlayNetworking.deliver(received, client, player));
    }

    /** Encodes the payload with its registered codec into a new buffer and decodes it back, as a connection does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_8710 roundTrip(PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        class_9139 codec = registry.codecFor(payload.method_56479());
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return (class_8710) codec.decode(buf);
    }

    /** Hands a payload that arrived from the player's client to its server receiver (called on the server side). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(class_8710 payload, class_3222 player) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            MinecraftServer server = player.method_51469().method_8503();
            handler.receive(payload, new ServerContext(player, server));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }

    private record ServerContext(class_3222 player, MinecraftServer server) implements Context {
    }
}

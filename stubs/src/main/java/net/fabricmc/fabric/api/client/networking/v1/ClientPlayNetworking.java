package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import standin.Side;

/**
 * Stand-in for Fabric API's ClientPlayNetworking: client receivers by payload type, and sending a payload to the
 * server as the client's player. The payload is encoded with its client-to-server codec into a fresh buffer,
 * decoded again, and handed to the server receiver on the server side.
 */
public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            throw new IllegalStateException("Cannot send " + payload.method_56479() + " without a client player");
        }
        class_3222 player = client.field_1724;
        class_8710 received = ServerPlayNetworking.roundTrip(PayloadTypeRegistry.playC2S(), payload);
        Side.server(() -> ServerPlayNetworking.deliver(received, player));
    }

    /** Hands a payload that arrived from the server to its client receiver (called on the client side). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(class_8710 payload, class_310 client, class_3222 player) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new ClientContext(client, player));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_3222 player();
    }

    private record ClientContext(class_310 client, class_3222 player) implements Context {
    }
}

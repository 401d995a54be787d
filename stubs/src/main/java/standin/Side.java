package standin;

import java.util.function.Supplier;

/**
 * Stand-in game's notion of the logical side the current thread is running: Minecraft keeps a
 * client and a server thread; here one thread plays both, and this flag tells which one is acting
 * (entities answer their world's client view while it is set).
 */
public final class Side {
    private static final ThreadLocal<Boolean> CLIENT = ThreadLocal.withInitial(() -> false);

    public static boolean isClient() {
        return CLIENT.get();
    }

    /** Runs the action as the client side, then restores the previous side. */
    public static void client(Runnable action) {
        client(() -> {
            action.run();
            return null;
        });
    }

    public static <T> T client(Supplier<T> action) {
        return on(true, action);
    }

    /** Runs the action as the server side, then restores the previous side. */
    public static void server(Runnable action) {
        server(() -> {
            action.run();
            return null;
        });
    }

    public static <T> T server(Supplier<T> action) {
        return on(false, action);
    }

    private static <T> T on(boolean client, Supplier<T> action) {
        boolean previous = CLIENT.get();
        CLIENT.set(client);
        try {
            return action.get();
        } finally {
            CLIENT.set(previous);
        }
    }
}

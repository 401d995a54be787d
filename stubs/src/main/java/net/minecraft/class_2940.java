package net.minecraft;

/** Stand-in for Minecraft's TrackedData (class_2940): the key of one value in an entity's data tracker. */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    /** The handler that copies this key's values. */
    public class_2941<T> handler() {
        return handler;
    }

    @Override
    public String toString() {
        return "TrackedData#" + id;
    }
}

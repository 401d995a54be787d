package net.minecraft;

/** Stand-in for Minecraft's TypeFilter (class_5575): keeps the objects of one class, cast to it. */
public final class class_5575<B, T extends B> {
    private final Class<T> type;

    private class_5575(Class<T> type) {
        this.type = type;
    }

    public static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return new class_5575<>(type);
    }

    /** The object as T, or null when it is not one. */
    public T downcast(B object) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}

package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry (class_6880): a holder of one registry value. */
public interface class_6880<T> {
    /** The held value. */
    T value();

    /** A holder of the given value. */
    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    /** The plain holder of a value. */
    record Direct<T>(T value) implements class_6880<T> {
    }
}

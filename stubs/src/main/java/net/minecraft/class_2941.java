package net.minecraft;

/** Stand-in for Minecraft's TrackedDataHandler (class_2941): how one kind of tracked value is copied. */
public interface class_2941<T> {
    /** Returns the value to store (immutable values are returned as they are). */
    T copy(T value);
}

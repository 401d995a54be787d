package net.minecraft;

/** Stand-in for Minecraft's ValueFirstEncoder (class_9143): writes a value to a buffer, value first. */
@FunctionalInterface
public interface class_9143<B, V> {
    void encode(V value, B buf);
}

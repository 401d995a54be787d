package net.minecraft;

/** Stand-in for Minecraft's ItemConvertible (class_1935): anything that stands for an item. */
public interface class_1935 {
    /** The item this stands for. */
    class_1792 asItem();
}

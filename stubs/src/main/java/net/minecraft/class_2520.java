package net.minecraft;

/**
 * Stand-in for Minecraft's NbtElement (class_2520): one NBT value with Minecraft's type id
 * (1 byte, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound, 11 int array).
 */
public interface class_2520 {
    /** Minecraft's NBT type id of this element. */
    byte getType();

    /** A deep copy of this element. */
    class_2520 copy();
}

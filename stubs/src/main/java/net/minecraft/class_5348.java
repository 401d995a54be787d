package net.minecraft;

/** Stand-in for Minecraft's StringVisitable (class_5348): something that reads as a plain string. */
public interface class_5348 {
    /** The plain text of this piece. */
    String getString();
}

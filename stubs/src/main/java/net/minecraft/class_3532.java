package net.minecraft;

/** Stand-in for Minecraft's MathHelper (class_3532): the clamps the mod uses. */
public final class class_3532 {
    /** clamp(int value, int min, int max) */
    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(double value, double min, double max) */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}

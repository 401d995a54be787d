package net.minecraft;

/** Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the handlers of tracked value kinds. */
public final class class_2943 {
    public static final class_2941<Integer> field_13327 = value -> value;
}

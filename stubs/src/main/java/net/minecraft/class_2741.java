package net.minecraft;

/** Stand-in for Minecraft's Properties (class_2741): the shared block-state properties. */
public final class class_2741 {
    public static final class_2746 field_12484 = class_2746.of("powered");
}

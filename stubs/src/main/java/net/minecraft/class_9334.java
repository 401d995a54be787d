package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes (class_9334): the component types the mod uses. */
public final class class_9334 {
    /** CUSTOM_DATA */
    public static final class_9331<class_9279> field_49628 = new class_9331<>(class_2960.method_60655("minecraft", "custom_data"));
}

package net.minecraft;

/** Stand-in for Minecraft's StatusEffects (class_1294): the status effects the mod uses, as registry entries. */
public final class class_1294 {
    /** REGENERATION */
    public static final class_6880<class_1291> field_5924 = class_6880.of(new class_1291(class_2960.method_60655("minecraft", "regeneration")));
}

package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod uses, as registry entries. */
public final class class_5134 {
    /** GENERIC_ATTACK_DAMAGE */
    public static final class_6880<class_1320> field_23721 = class_6880.of(new class_1320(class_2960.method_60655("minecraft", "generic.attack_damage")));
    /** GENERIC_ATTACK_KNOCKBACK */
    public static final class_6880<class_1320> field_23722 = class_6880.of(new class_1320(class_2960.method_60655("minecraft", "generic.attack_knockback")));
}

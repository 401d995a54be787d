package net.minecraft;

/** Stand-in for Minecraft's BlockTags (class_3481): tags of blocks (membership kept in the block registry). */
public final class class_3481 {
    public static final class_6862<class_2248> field_24076 = class_6862.of(class_7924.field_41254,
            class_2960.method_60655("minecraft", "pressure_plates"));
}

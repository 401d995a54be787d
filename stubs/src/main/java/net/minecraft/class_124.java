package net.minecraft;

/** Stand-in for Minecraft's Formatting (class_124): the chat colours the mod uses. */
public enum class_124 {
    /** YELLOW */
    field_1054,
    /** GREEN */
    field_1060,
    /** RED */
    field_1061,
    /** DARK_GRAY */
    field_1063,
    /** GRAY */
    field_1080
}

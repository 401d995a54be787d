package net.minecraft;

/** Stand-in for Minecraft's AttributeModifierSlot (class_9274): where an item's modifiers are active. */
public enum class_9274 {
    /** MAINHAND */
    field_49217
}

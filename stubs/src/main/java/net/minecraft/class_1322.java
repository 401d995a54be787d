package net.minecraft;

/** Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id, an amount and how it applies. */
public record class_1322(class_2960 id, double value, class_1322.class_1323 operation) {
    /** Stand-in for EntityAttributeModifier.Operation. */
    public enum class_1323 {
        /** ADD_VALUE */
        field_6328
    }
}

package net.minecraft;

/** Stand-in for Minecraft's SpawnGroup (class_1311): the spawn category an entity type belongs to. */
public enum class_1311 {
    /**
     * Minecraft's SpawnGroup has several more constants.
     */
    field_17715
}

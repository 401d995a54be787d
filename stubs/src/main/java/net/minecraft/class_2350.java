package net.minecraft;

/** Stand-in for Minecraft's Direction (class_2350): the six block faces (plain names; the mod never names them). */
public enum class_2350 {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}

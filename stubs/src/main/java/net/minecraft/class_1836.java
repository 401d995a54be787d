package net.minecraft;

/** Stand-in for Minecraft's TooltipType (class_1836): the kind of tooltip (basic here). */
public enum class_1836 {
    BASIC
}

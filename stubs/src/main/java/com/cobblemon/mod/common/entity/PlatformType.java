package com.cobblemon.mod.common.entity;

/** Stand-in for Cobblemon's PlatformType: the platform a sent-out Pokémon stands on in battle (none on land). */
public enum PlatformType {
    NONE,
    WATER
}

package com.cobblemon.mod.common.api;

/** Stand-in for Cobblemon's Priority: the order event handlers run in (highest first) and an ability's rank. */
public enum Priority {
    NORMAL,
    LOW,
    LOWEST
}

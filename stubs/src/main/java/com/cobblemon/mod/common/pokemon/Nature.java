package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's Nature: its id and display key. */
public class Nature {
    private final class_2960 name;
    private final String displayName;

    public Nature(class_2960 name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public class_2960 getName() {
        return name;
    }

    /** The translation key, e.g. "cobblemon.nature.adamant". */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}

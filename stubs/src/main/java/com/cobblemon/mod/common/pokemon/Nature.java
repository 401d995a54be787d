package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's Nature: its id, display key and the stats it raises and lowers (null for neutral). */
public class Nature {
    private final class_2960 name;
    private final String displayName;
    private final Stats increasedStat;
    private final Stats decreasedStat;

    public Nature(class_2960 name, String displayName, Stats increasedStat, Stats decreasedStat) {
        this.name = name;
        this.displayName = displayName;
        this.increasedStat = increasedStat;
        this.decreasedStat = decreasedStat;
    }

    public class_2960 getName() {
        return name;
    }

    /** The translation key, e.g. "cobblemon.nature.adamant". */
    public String getDisplayName() {
        return displayName;
    }

    /** The stat raised by 10%, or null for a neutral nature. */
    public Stats getIncreasedStat() {
        return increasedStat;
    }

    /** The stat lowered by 10%, or null for a neutral nature. */
    public Stats getDecreasedStat() {
        return decreasedStat;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}

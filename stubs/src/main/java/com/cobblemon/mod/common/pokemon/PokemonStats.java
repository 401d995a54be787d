package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Cobblemon's PokemonStats: a value per stat (IVs or EVs), kept in its allowed range. */
public abstract class PokemonStats {
    private final Map<Stat, Integer> values = new LinkedHashMap<>();

    protected PokemonStats(int initial) {
        for (Stats stat : Stats.values()) {
            values.put(stat, initial);
        }
    }

    /** The highest value one stat may hold. */
    protected abstract int maxValue();

    public Integer get(Stat stat) {
        return values.get(stat);
    }

    /** Sets the stat's value, coerced into 0..maxValue(). */
    public void set(Stat stat, int value) {
        values.put(stat, Math.max(0, Math.min(maxValue(), value)));
    }

    /** The sum of all values. */
    public int total() {
        int total = 0;
        for (int value : values.values()) {
            total += value;
        }
        return total;
    }
}

package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;

/** Stand-in for Cobblemon's EVs: effort values, 0..252 per stat and 510 in total when gained. */
public class EVs extends PokemonStats {
    public static final int MAX_STAT_VALUE = 252;
    public static final int MAX_TOTAL_VALUE = 510;

    public EVs() {
        super(0);
    }

    @Override
    protected int maxValue() {
        return MAX_STAT_VALUE;
    }

    /**
     * Gains EVs from a source, as far as the per-stat and total limits allow; returns the amount
     * actually added.
     */
    public int add(Stat stat, int amount, EvSource source) {
        int current = get(stat);
        int room = Math.min(MAX_STAT_VALUE - current, MAX_TOTAL_VALUE - total());
        int added = Math.max(0, Math.min(amount, room));
        if (added > 0) {
            set(stat, current + added);
        }
        return added;
    }
}

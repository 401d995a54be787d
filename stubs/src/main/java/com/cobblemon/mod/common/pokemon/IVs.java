package com.cobblemon.mod.common.pokemon;

/** Stand-in for Cobblemon's IVs: individual values, 0..31 per stat. */
public class IVs extends PokemonStats {
    public static final int MAX_VALUE = 31;

    public IVs() {
        super(0);
    }

    @Override
    protected int maxValue() {
        return MAX_VALUE;
    }
}

package com.cobblemon.mod.common.api.pokemon.stats;

/** Stand-in for Cobblemon's EvSource: where gained EVs come from. */
public interface EvSource {
}

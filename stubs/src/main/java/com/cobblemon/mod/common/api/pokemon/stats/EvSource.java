package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.pokemon.Pokemon;

/** Stand-in for Cobblemon's EvSource: where gained EVs come from. */
public interface EvSource {
    /** The Pokémon gaining the EVs. */
    Pokemon getPokemon();
}

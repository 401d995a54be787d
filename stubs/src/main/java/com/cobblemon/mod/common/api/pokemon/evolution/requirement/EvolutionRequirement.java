package com.cobblemon.mod.common.api.pokemon.evolution.requirement;

import com.cobblemon.mod.common.pokemon.Pokemon;

/** Stand-in for Cobblemon's EvolutionRequirement: a condition an evolution needs. */
public interface EvolutionRequirement {
    /** True when the Pokémon meets the requirement. */
    boolean check(Pokemon pokemon);
}

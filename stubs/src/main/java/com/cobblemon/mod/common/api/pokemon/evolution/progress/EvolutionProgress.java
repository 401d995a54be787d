package com.cobblemon.mod.common.api.pokemon.evolution.progress;

/** Stand-in for Cobblemon's EvolutionProgress: progress a Pokémon keeps towards an evolution requirement. */
public interface EvolutionProgress<T> {
}

package com.cobblemon.mod.common.api.pokemon.evolution.progress;

/** Stand-in for Cobblemon's EvolutionProgress: progress a Pokémon keeps towards an evolution requirement. */
public interface EvolutionProgress<T> {
    /** The progress so far. */
    T currentProgress();

    /** Replaces the progress. */
    void updateProgress(T progress);
}

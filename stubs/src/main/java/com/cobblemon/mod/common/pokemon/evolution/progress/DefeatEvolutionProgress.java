package com.cobblemon.mod.common.pokemon.evolution.progress;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgress;

import java.util.Objects;

/** Stand-in for Cobblemon's DefeatEvolutionProgress: how many Pokémon matching a target were defeated. */
public class DefeatEvolutionProgress implements EvolutionProgress<DefeatEvolutionProgress.Progress> {
    private Progress progress = new Progress(new PokemonProperties(), 0);

    public Progress currentProgress() {
        return progress;
    }

    public void updateProgress(Progress progress) {
        this.progress = progress;
    }

    /** A target and the number of matching Pokémon defeated. */
    public static class Progress {
        private final PokemonProperties target;
        private final int amount;

        public Progress(PokemonProperties target, int amount) {
            this.target = target;
            this.amount = amount;
        }

        public PokemonProperties getTarget() {
            return target;
        }

        public int getAmount() {
            return amount;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Progress other && other.amount == amount && other.target.equals(target);
        }

        @Override
        public int hashCode() {
            return Objects.hash(target, amount);
        }
    }
}

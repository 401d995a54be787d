package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgress;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.evolution.progress.DefeatEvolutionProgress;

/** Stand-in for Cobblemon's DefeatRequirement: defeat a number of Pokémon matching a target. */
public class DefeatRequirement implements EvolutionRequirement {
    private final PokemonProperties target;
    private final int amount;

    public DefeatRequirement(PokemonProperties target, int amount) {
        this.target = target;
        this.amount = amount;
    }

    public PokemonProperties getTarget() {
        return target;
    }

    @Override
    public boolean check(Pokemon pokemon) {
        for (EvolutionProgress<?> progress : pokemon.getEvolutionProxy().current().progress()) {
            if (progress instanceof DefeatEvolutionProgress defeat
                    && defeat.currentProgress().getTarget().equals(target)
                    && defeat.currentProgress().getAmount() >= amount) {
                return true;
            }
        }
        return false;
    }
}

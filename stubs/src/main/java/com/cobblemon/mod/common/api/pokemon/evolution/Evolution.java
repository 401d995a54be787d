package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

/** Stand-in for Cobblemon's Evolution: the requirements an evolution needs. */
public class Evolution {
    private final List<EvolutionRequirement> requirements;

    public Evolution(List<EvolutionRequirement> requirements) {
        this.requirements = List.copyOf(requirements);
    }

    public List<EvolutionRequirement> getRequirements() {
        return requirements;
    }

    /** True when the Pokémon meets every requirement. */
    public boolean test(Pokemon pokemon) {
        return requirements.stream().allMatch(requirement -> requirement.check(pokemon));
    }
}

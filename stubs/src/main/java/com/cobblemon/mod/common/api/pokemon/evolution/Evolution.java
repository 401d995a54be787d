package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

/** Stand-in for Cobblemon's Evolution: what a form evolves into and the requirements it needs. */
public class Evolution {
    private final String id;
    private final PokemonProperties result;
    private final List<EvolutionRequirement> requirements;

    public Evolution(String id, PokemonProperties result, List<EvolutionRequirement> requirements) {
        this.id = id;
        this.result = result;
        this.requirements = List.copyOf(requirements);
    }

    public String getId() {
        return id;
    }

    /** What the Pokémon becomes. */
    public PokemonProperties getResult() {
        return result;
    }

    public List<EvolutionRequirement> getRequirements() {
        return requirements;
    }

    /** True when the Pokémon meets every requirement. */
    public boolean test(Pokemon pokemon) {
        return requirements.stream().allMatch(requirement -> requirement.check(pokemon));
    }
}

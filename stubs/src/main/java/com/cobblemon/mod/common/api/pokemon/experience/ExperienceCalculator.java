package com.cobblemon.mod.common.api.pokemon.experience;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

/**
 * Stand-in for Cobblemon's experience calculator: experience for defeating a Pokémon is the
 * defeated form's base experience times its level / 7, times the multiplier, rounded.
 */
public class ExperienceCalculator {
    /**
     * This stub ignores the gaining Pokémon; Cobblemon's standard formula also scales by its
     * level.
     */
    public int calculate(BattlePokemon battlePokemon, BattlePokemon opponentPokemon, double multiplier) {
        int baseExperience = opponentPokemon.getEffectedPokemon().getForm().getBaseExperienceYield();
        int level = opponentPokemon.getEffectedPokemon().getLevel();
        return (int) Math.round(baseExperience * level / 7.0 * multiplier);
    }
}

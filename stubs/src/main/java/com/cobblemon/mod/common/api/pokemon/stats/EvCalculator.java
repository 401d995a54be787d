package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Cobblemon's EV yield calculator: the EVs a defeated Pokémon yields are its form's EV yield. */
public class EvCalculator {
    public Map<Stat, Integer> calculate(BattlePokemon battlePokemon, BattlePokemon opponentPokemon) {
        return new LinkedHashMap<>(opponentPokemon.getEffectedPokemon().getForm().getEvYield());
    }
}

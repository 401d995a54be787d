package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

/** Stand-in for Cobblemon's BattleEvSource: EVs gained in a battle from the opponents faced (nothing reads the details). */
public class BattleEvSource implements EvSource {
    public BattleEvSource(PokemonBattle battle, List<BattlePokemon> facedPokemon, Pokemon pokemon) {
    }
}

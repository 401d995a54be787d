package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

/** Stand-in for Cobblemon's BattleEvSource: EVs gained in a battle from the opponents faced. */
public class BattleEvSource implements EvSource {
    private final PokemonBattle battle;
    private final List<BattlePokemon> facedPokemon;
    private final Pokemon pokemon;

    public BattleEvSource(PokemonBattle battle, List<BattlePokemon> facedPokemon, Pokemon pokemon) {
        this.battle = battle;
        this.facedPokemon = List.copyOf(facedPokemon);
        this.pokemon = pokemon;
    }

    /** The battle the EVs were gained in. */
    public PokemonBattle getBattle() {
        return battle;
    }

    /** The opponents the Pokémon faced. */
    public List<BattlePokemon> getFacedPokemon() {
        return facedPokemon;
    }

    @Override
    public Pokemon getPokemon() {
        return pokemon;
    }
}

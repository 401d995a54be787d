package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Cobblemon's BattlePokemon: a Pokémon in battle. Its health is the Pokémon's own;
 * it keeps the opponents it faced and the operations to run on it and its entity after battle.
 */
public class BattlePokemon {
    private final Pokemon effectedPokemon;
    private final Set<BattlePokemon> facedOpponents = new LinkedHashSet<>();
    private final List<Function1<BattlePokemon, Unit>> postBattlePokemonOperations = new ArrayList<>();
    private final List<Function1<PokemonEntity, Unit>> postBattleEntityOperations = new ArrayList<>();

    public BattlePokemon(Pokemon effectedPokemon) {
        this.effectedPokemon = effectedPokemon;
    }

    /** The Pokémon this battle Pokémon stands for. */
    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }

    /** Current HP (0 when fainted). */
    public int getHealth() {
        return effectedPokemon.getCurrentHealth();
    }

    /** The opponents this Pokémon faced (mutable: the battle adds to it). */
    public Set<BattlePokemon> getFacedOpponents() {
        return facedOpponents;
    }

    /** The Pokémon's entity, or null when it is not out. */
    public PokemonEntity getEntity() {
        return effectedPokemon.getEntity();
    }

    /** Operations run on this battle Pokémon when the battle ends (mutable). */
    public List<Function1<BattlePokemon, Unit>> getPostBattlePokemonOperations() {
        return postBattlePokemonOperations;
    }

    /** Operations run on the Pokémon's entity when the battle ends, if it has one (mutable). */
    public List<Function1<PokemonEntity, Unit>> getPostBattleEntityOperations() {
        return postBattleEntityOperations;
    }

    @Override
    public String toString() {
        return "BattlePokemon[" + effectedPokemon + "]";
    }
}

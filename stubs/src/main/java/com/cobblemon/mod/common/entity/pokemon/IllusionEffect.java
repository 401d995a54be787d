package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

/** Stand-in for Cobblemon's IllusionEffect: a sent-out Pokémon disguised as another (Illusion). */
public class IllusionEffect {
    private final Pokemon disguise;

    public IllusionEffect(Pokemon disguise) {
        this.disguise = disguise;
    }

    /** The Pokémon shown instead. */
    public Pokemon getDisguise() {
        return disguise;
    }
}

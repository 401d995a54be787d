package com.cobblemon.mod.common.api.pokemon.evolution;

/** Stand-in for Cobblemon's evolution proxy: gives the Pokémon's evolution controller (the server one). */
public class EvolutionProxy {
    private final EvolutionController controller = new EvolutionController();

    public EvolutionController current() {
        return controller;
    }
}

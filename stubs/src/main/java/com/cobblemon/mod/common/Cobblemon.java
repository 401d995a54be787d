package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceCalculator;
import com.cobblemon.mod.common.api.pokemon.stats.EvCalculator;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.config.CobblemonConfig;

/** Stand-in for Cobblemon's main object: storage, config and the experience and EV-yield calculators. */
public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final PokemonStoreManager storage = new PokemonStoreManager();
    private final CobblemonConfig config = new CobblemonConfig();
    private final ExperienceCalculator experienceCalculator = new ExperienceCalculator();
    private final EvCalculator evYieldCalculator = new EvCalculator();

    private Cobblemon() {
    }

    /**
     * Loads Cobblemon as the game starts it: registers the held items and their tag, and loads
     * the data set (natures, abilities, moves, Tera types, species) with their translations.
     */
    public void initialize() {
        CobblemonItems.register();
        Natures.all();
        Abilities.get("static");
        Moves.getByName("tackle");
        TeraTypes.get("normal");
        PokemonSpecies.getSpecies();
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public CobblemonConfig getConfig() {
        return config;
    }

    public ExperienceCalculator getExperienceCalculator() {
        return experienceCalculator;
    }

    public EvCalculator getEvYieldCalculator() {
        return evYieldCalculator;
    }
}

/*
 * Decides which Pokemon count as legendary-class for the modifier items: legendaries, mythicals,
 * ultra beasts, and a fixed set of species matched by their Showdown id. A true result is what the
 * modifier items use to refuse a target.
 */
package com.pelnevio.items.item.custom;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

public final class ModifierEligibilityRules {
    private static final Set<String> LEGENDARY_ONLY_SPECIES = Set.of(
            "walkingwake",
            "gougingfire",
            "ragingbolt",
            "ironleaves",
            "ironcrown",
            "ironboulder"
    );

    private ModifierEligibilityRules() {}

    public static boolean canUseLegendaryModifier(PokemonEntity pokemonEntity) {
        return canUseLegendaryModifier(pokemonEntity.getPokemon());
    }

    public static boolean canUseLegendaryModifier(Pokemon pokemon) {
        return pokemon.isLegendary()
                || pokemon.isMythical()
                || pokemon.isUltraBeast()
                || isSpecialParadoxLegendary(pokemon);
    }

    private static boolean isSpecialParadoxLegendary(Pokemon pokemon) {
        String speciesId = pokemon.getSpecies().showdownId();
        return LEGENDARY_ONLY_SPECIES.contains(normalize(speciesId));
    }

    private static String normalize(String input) {
        // Lowercases the id and strips everything except a-z and 0-9, so "Walking Wake" or
        // "walking-wake" becomes "walkingwake". A null id becomes an empty string, which matches
        // no entry.
        return input == null ? "" : input.toLowerCase().replaceAll("[^a-z0-9]", "");
    }
}

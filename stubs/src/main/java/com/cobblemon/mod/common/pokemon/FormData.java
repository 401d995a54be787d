package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Cobblemon's FormData: one form of a species (the standard one or e.g. "Alola"),
 * with its aspects, type, abilities, learnset, base friendship and HP, base experience, EV yield
 * and evolutions.
 */
public class FormData {
    private final Species species;
    private final String name;
    private final boolean standard;
    private final List<String> aspects;
    private final String primaryType;
    private final int baseHp;
    private final int baseExperienceYield;
    private final int baseFriendship;
    private final List<PotentialAbility> abilities;
    private final Map<Stat, Integer> evYield;
    private final Learnset moves;
    private final List<Evolution> evolutions = new ArrayList<>();

    public FormData(Species species, String name, boolean standard, List<String> aspects, String primaryType,
            int baseHp, int baseExperienceYield, int baseFriendship, List<PotentialAbility> abilities,
            Map<Stat, Integer> evYield, Learnset moves) {
        this.species = species;
        this.name = name;
        this.standard = standard;
        this.aspects = List.copyOf(aspects);
        this.primaryType = primaryType;
        this.baseHp = baseHp;
        this.baseExperienceYield = baseExperienceYield;
        this.baseFriendship = baseFriendship;
        this.abilities = List.copyOf(abilities);
        this.evYield = Collections.unmodifiableMap(new LinkedHashMap<>(evYield));
        this.moves = moves;
    }

    /** The form's name, "Normal" for a standard form. */
    public String getName() {
        return name;
    }

    /** The species' Showdown id, followed by the form's own for a non-standard form (e.g. "raichualola"). */
    public String showdownId() {
        return species.showdownId() + formOnlyShowdownId();
    }

    /** The form's own Showdown id ("alola"); empty for the standard form. */
    public String formOnlyShowdownId() {
        return standard ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** The aspects that select this form (e.g. "alolan"); none for the standard form. */
    public List<String> getAspects() {
        return aspects;
    }

    /** The form's first type, e.g. "electric" (also its default Tera type). */
    public String getPrimaryType() {
        return primaryType;
    }

    public int getBaseHp() {
        return baseHp;
    }

    /** The base experience a defeated Pokémon of this form yields. */
    public int getBaseExperienceYield() {
        return baseExperienceYield;
    }

    public int getBaseFriendship() {
        return baseFriendship;
    }

    /** The abilities this form may have. */
    public List<PotentialAbility> getAbilities() {
        return abilities;
    }

    /** The EVs a defeated Pokémon of this form yields. */
    public Map<Stat, Integer> getEvYield() {
        return evYield;
    }

    public Learnset getMoves() {
        return moves;
    }

    public List<Evolution> getEvolutions() {
        return evolutions;
    }

    @Override
    public String toString() {
        return species.getName() + "/" + name;
    }
}

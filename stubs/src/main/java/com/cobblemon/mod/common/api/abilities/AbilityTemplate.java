package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

/** Stand-in for Cobblemon's AbilityTemplate: an ability by name, which creates a Pokémon's Ability. */
public class AbilityTemplate {
    private final String name;
    private final String displayName;

    public AbilityTemplate(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    /** The ability's id, e.g. "lightningrod". */
    public String getName() {
        return name;
    }

    /** The translation key, e.g. "cobblemon.ability.lightningrod". */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The forced and priority arguments are ignored here, while Cobblemon's Ability keeps both.
     */
    public Ability create(boolean forced, Priority priority) {
        return new Ability(this);
    }

    @Override
    public String toString() {
        return name;
    }
}

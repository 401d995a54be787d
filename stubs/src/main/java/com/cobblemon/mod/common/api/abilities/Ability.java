package com.cobblemon.mod.common.api.abilities;

/** Stand-in for Cobblemon's Ability: a Pokémon's ability, made from its template. */
public class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) {
        this.template = template;
    }

    public String getName() {
        return template.getName();
    }

    /** The translation key, e.g. "cobblemon.ability.static". */
    public String getDisplayName() {
        return template.getDisplayName();
    }
}

package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

/**
 * Stand-in for Cobblemon's Ability: a Pokémon's ability, made from its template; forced when the
 * Pokémon's form does not offer it, with the priority it has in the form.
 */
public class Ability {
    private final AbilityTemplate template;
    private final boolean forced;
    private final Priority priority;

    public Ability(AbilityTemplate template, boolean forced, Priority priority) {
        this.template = template;
        this.forced = forced;
        this.priority = priority;
    }

    public AbilityTemplate getTemplate() {
        return template;
    }

    public String getName() {
        return template.getName();
    }

    /** The translation key, e.g. "cobblemon.ability.static". */
    public String getDisplayName() {
        return template.getDisplayName();
    }

    /** True when the ability was set although the form does not offer it. */
    public boolean getForced() {
        return forced;
    }

    public Priority getPriority() {
        return priority;
    }
}

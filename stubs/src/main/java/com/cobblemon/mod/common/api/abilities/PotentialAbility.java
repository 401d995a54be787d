package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

/**
 * Stand-in for Cobblemon's PotentialAbility: an ability a form may have, with its priority
 * (common abilities LOWEST, the hidden ability LOW).
 */
public class PotentialAbility {
    private final AbilityTemplate template;
    private final Priority priority;

    public PotentialAbility(AbilityTemplate template, Priority priority) {
        this.template = template;
        this.priority = priority;
    }

    public AbilityTemplate getTemplate() {
        return template;
    }

    public Priority getPriority() {
        return priority;
    }
}

package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

/** Stand-in for Cobblemon's FloatingState: the pose state of something drawn without an entity state of its own. */
public class FloatingState {
    private Set<String> currentAspects = Set.of();

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> currentAspects) {
        this.currentAspects = Set.copyOf(currentAspects);
    }

    /** The fraction of a tick the frame is drawn at; the stand-in's models draw nothing, so it is not kept. */
    public void updatePartialTicks(float partialTicks) {
    }
}

package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

/** Stand-in for Cobblemon's FloatingState: the pose state of something drawn without an entity state of its own. */
public class FloatingState {
    private Set<String> currentAspects = Set.of();
    private float partialTicks;

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> currentAspects) {
        this.currentAspects = Set.copyOf(currentAspects);
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    /** Sets the fraction of a tick the frame is drawn at. */
    public void updatePartialTicks(float partialTicks) {
        this.partialTicks = partialTicks;
    }
}

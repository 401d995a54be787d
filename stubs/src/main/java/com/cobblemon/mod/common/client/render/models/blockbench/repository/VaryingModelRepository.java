package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import net.minecraft.class_2960;

/**
 * Stand-in for Cobblemon's model repository: it loads no models and has no way to register one, so it never returns a
 * posable model (callers fall back to drawing none).
 */
public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private VaryingModelRepository() {
    }

    /** The species' model for the state: none, as the stand-in loads no models. */
    public PosableModel getPoser(class_2960 species, FloatingState state) {
        return null;
    }
}

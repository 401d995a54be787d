package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's model repository: posable models by species id; none are loaded unless registered. */
public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private VaryingModelRepository() {
    }

    /** The species' model for the state: none, as the stand-in loads no models. */
    public PosableModel getPoser(class_2960 species, FloatingState state) {
        return null;
    }
}

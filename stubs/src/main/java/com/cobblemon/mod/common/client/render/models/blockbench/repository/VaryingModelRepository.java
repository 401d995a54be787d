package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's model repository: posable models by species id; none are loaded unless registered. */
public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private final Map<class_2960, PosableModel> posers = new ConcurrentHashMap<>();

    private VaryingModelRepository() {
    }

    /** Registers the model drawn for the species. */
    public void registerPoser(class_2960 species, PosableModel model) {
        posers.put(species, model);
    }

    /** The species' model for the state, or null when none is registered. */
    public PosableModel getPoser(class_2960 species, FloatingState state) {
        return posers.get(species);
    }
}

package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for Cobblemon's (server) EvolutionController: the evolution progress a Pokémon keeps. */
public class EvolutionController {
    private final List<EvolutionProgress<?>> progress = new ArrayList<>();

    /** The first progress the predicate accepts; else a new one from the factory, kept and returned. */
    @SuppressWarnings("unchecked")
    public <T extends EvolutionProgress<?>> T progressFirstOrCreate(Function1<EvolutionProgress<?>, Boolean> predicate,
            Function0<T> progressFactory) {
        for (EvolutionProgress<?> existing : progress) {
            if (predicate.invoke(existing)) {
                return (T) existing;
            }
        }
        T created = progressFactory.invoke();
        progress.add(created);
        return created;
    }

    /** Every progress kept, in the order they were created. */
    public List<EvolutionProgress<?>> progress() {
        return Collections.unmodifiableList(progress);
    }
}

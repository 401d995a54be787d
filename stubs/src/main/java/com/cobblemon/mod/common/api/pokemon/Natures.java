package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** Stand-in for Cobblemon's Natures: the 25 natures, looked up by name. */
public final class Natures {
    private static final Map<class_2960, Nature> NATURES = new LinkedHashMap<>();

    static {
        for (String name : ("hardy lonely brave adamant naughty bold docile relaxed impish lax timid hasty serious "
            + "jolly naive modest mild quiet bashful rash calm gentle sassy careful quirky").split(" ")) {
            String key = "cobblemon.nature." + name;
            class_2960 id = class_2960.method_60655("cobblemon", name);
            NATURES.put(id, new Nature(id, key));
            class_2561.addTranslation(key, Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }
    }

    /** The nature by name, "adamant" or "cobblemon:adamant" (any case); null when there is none. */
    public static Nature getNature(String name) {
        if (name == null) {
            return null;
        }
        String lower = name.trim().toLowerCase(Locale.ROOT);
        class_2960 id = class_2960.method_12829(lower.contains(":") ? lower : "cobblemon:" + lower);
        return id == null ? null : getNature(id);
    }

    /** The nature with this id, or null. */
    public static Nature getNature(class_2960 id) {
        return NATURES.get(id);
    }

    /** All natures in their table order. */
    public static Collection<Nature> all() {
        return Collections.unmodifiableCollection(NATURES.values());
    }

    /** A nature picked at random, as a new Pokémon gets. */
    public static Nature getRandomNature() {
        List<Nature> all = new ArrayList<>(NATURES.values());
        return all.get(ThreadLocalRandom.current().nextInt(all.size()));
    }
}

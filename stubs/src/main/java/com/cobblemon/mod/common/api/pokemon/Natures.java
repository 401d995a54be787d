package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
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
        // name, raised stat, lowered stat (null, null for the five neutral natures)
        add("hardy", null, null);
        add("lonely", Stats.ATTACK, Stats.DEFENCE);
        add("brave", Stats.ATTACK, Stats.SPEED);
        add("adamant", Stats.ATTACK, Stats.SPECIAL_ATTACK);
        add("naughty", Stats.ATTACK, Stats.SPECIAL_DEFENCE);
        add("bold", Stats.DEFENCE, Stats.ATTACK);
        add("docile", null, null);
        add("relaxed", Stats.DEFENCE, Stats.SPEED);
        add("impish", Stats.DEFENCE, Stats.SPECIAL_ATTACK);
        add("lax", Stats.DEFENCE, Stats.SPECIAL_DEFENCE);
        add("timid", Stats.SPEED, Stats.ATTACK);
        add("hasty", Stats.SPEED, Stats.DEFENCE);
        add("serious", null, null);
        add("jolly", Stats.SPEED, Stats.SPECIAL_ATTACK);
        add("naive", Stats.SPEED, Stats.SPECIAL_DEFENCE);
        add("modest", Stats.SPECIAL_ATTACK, Stats.ATTACK);
        add("mild", Stats.SPECIAL_ATTACK, Stats.DEFENCE);
        add("quiet", Stats.SPECIAL_ATTACK, Stats.SPEED);
        add("bashful", null, null);
        add("rash", Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE);
        add("calm", Stats.SPECIAL_DEFENCE, Stats.ATTACK);
        add("gentle", Stats.SPECIAL_DEFENCE, Stats.DEFENCE);
        add("sassy", Stats.SPECIAL_DEFENCE, Stats.SPEED);
        add("careful", Stats.SPECIAL_DEFENCE, Stats.SPECIAL_ATTACK);
        add("quirky", null, null);
    }

    private static void add(String name, Stats increased, Stats decreased) {
        String key = "cobblemon.nature." + name;
        NATURES.put(class_2960.method_60655("cobblemon", name),
            new Nature(class_2960.method_60655("cobblemon", name), key, increased, decreased));
        class_2561.addTranslation(key, Character.toUpperCase(name.charAt(0)) + name.substring(1));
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

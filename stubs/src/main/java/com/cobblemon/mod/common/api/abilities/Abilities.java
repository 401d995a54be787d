package com.cobblemon.mod.common.api.abilities;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;

/** Stand-in for Cobblemon's Abilities: the abilities of the stand-in's data set, by name. */
public final class Abilities {
    private static final Map<String, AbilityTemplate> ABILITIES = new LinkedHashMap<>();

    static {
        // id and display name
        String[] table = {
            "static", "Static", "lightningrod", "Lightning Rod", "surgesurfer", "Surge Surfer",
            "overgrow", "Overgrow", "chlorophyll", "Chlorophyll", "blaze", "Blaze",
            "solarpower", "Solar Power", "torrent", "Torrent", "raindish", "Rain Dish",
            "runaway", "Run Away", "adaptability", "Adaptability", "anticipation", "Anticipation",
            "shieldsdown", "Shields Down", "pressure", "Pressure", "unnerve", "Unnerve",
            "synchronize", "Synchronize", "beastboost", "Beast Boost", "protosynthesis", "Protosynthesis",
            "quarkdrive", "Quark Drive", "swiftswim", "Swift Swim", "rattled", "Rattled",
            "defiant", "Defiant", "innerfocus", "Inner Focus", "supremeoverlord", "Supreme Overlord"
        };
        for (int i = 0; i < table.length; i += 2) {
            String key = "cobblemon.ability." + table[i];
            ABILITIES.put(table[i], new AbilityTemplate(table[i], key));
            class_2561.addTranslation(key, table[i + 1]);
        }
    }

    /** The ability with this id (any case), or null. */
    public static AbilityTemplate get(String name) {
        return name == null ? null : ABILITIES.get(name.toLowerCase(Locale.ROOT));
    }

    /** The ability with this id; an IllegalArgumentException when there is none (data set use). */
    public static AbilityTemplate getOrFail(String name) {
        AbilityTemplate template = get(name);
        if (template == null) {
            throw new IllegalArgumentException("Unknown ability " + name);
        }
        return template;
    }
}

package com.cobblemon.mod.common.api.types.tera;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;

/** Stand-in for Cobblemon's TeraTypes: the eighteen types and Stellar, by id. */
public final class TeraTypes {
    private static final Map<String, TeraType> TYPES = new LinkedHashMap<>();

    static {
        String[] ids = {
            "normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground",
            "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy", "stellar"
        };
        for (String id : ids) {
            TYPES.put(id, new TeraType(id));
            class_2561.addTranslation("cobblemon.type." + id, Character.toUpperCase(id.charAt(0)) + id.substring(1));
        }
    }

    /** The Tera type by id, "electric" or "cobblemon:electric" (any case); null when there is none. */
    public static TeraType get(String id) {
        if (id == null) {
            return null;
        }
        String lower = id.trim().toLowerCase(Locale.ROOT);
        int colon = lower.indexOf(':');
        return TYPES.get(colon >= 0 ? lower.substring(colon + 1) : lower);
    }
}

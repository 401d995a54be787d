package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.tags.CobblemonItemTags;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Stand-in for Cobblemon's CobblemonItems: the held and bag items of the stand-in's data set,
 * registered in Minecraft's item registry with their names; Exp. Share is in the Exp. Share tag.
 */
public final class CobblemonItems {
    private static final Map<String, class_1792> ITEMS = new LinkedHashMap<>();

    /** Registers the items once (Cobblemon.initialize and the first item lookup call it). */
    public static synchronized void register() {
        if (!ITEMS.isEmpty()) {
            return;
        }
        String[] table = {
            "exp_share", "Exp. Share", "leftovers", "Leftovers", "choice_scarf", "Choice Scarf",
            "life_orb", "Life Orb", "light_ball", "Light Ball", "potion", "Potion"
        };
        for (int i = 0; i < table.length; i += 2) {
            class_1792 item = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", table[i]),
                new class_1792(new class_1792.class_1793()));
            ITEMS.put(table[i], item);
            class_2561.addTranslation("item.cobblemon." + table[i], table[i + 1]);
        }
        class_7923.field_41178.addToTag(CobblemonItemTags.EXPERIENCE_SHARE, ITEMS.get("exp_share"));
    }

    /** The item with this path in the cobblemon namespace, e.g. "exp_share"; null when there is none. */
    public static class_1792 get(String path) {
        register();
        return ITEMS.get(path);
    }
}

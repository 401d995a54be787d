package com.cobblemon.mod.common.api.tags;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** Stand-in for Cobblemon's CobblemonItemTags: the item tags the project checks. */
public final class CobblemonItemTags {
    /** Held items that share battle experience (cobblemon:exp_share). */
    public static final class_6862<class_1792> EXPERIENCE_SHARE =
        class_6862.of(class_7924.ITEM, class_2960.method_60655("cobblemon", "held/experience_share"));
}

/*
 * Bundles five strings, group, mode, groups, inputGroups and groupDetails, into one custom
 * payload. The codec writes them in component order and rebuilds the record through its canonical
 * constructor.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ApsPuzzleWandOpenPayload(
    String group,
    String mode,
    String groups,
    String inputGroups,
    String groupDetails
) implements class_8710 {
    public static final class_8710.class_9154<ApsPuzzleWandOpenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "aps_puzzle_wand_open"));
    /**
     * The order of these getter pairs fixes the byte layout and must match the constructor's
     * parameter order. A peer using a different order would decode values into the wrong fields.
     */
    public static final class_9139<class_9129, ApsPuzzleWandOpenPayload> CODEC = class_9139.method_56906(
        class_9135.field_48554, ApsPuzzleWandOpenPayload::group,
        class_9135.field_48554, ApsPuzzleWandOpenPayload::mode,
        class_9135.field_48554, ApsPuzzleWandOpenPayload::groups,
        class_9135.field_48554, ApsPuzzleWandOpenPayload::inputGroups,
        class_9135.field_48554, ApsPuzzleWandOpenPayload::groupDetails,
        ApsPuzzleWandOpenPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Carries three strings, group, plates and targets, as one custom payload. The codec encodes them
 * in that order and decodes them back through the record constructor.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ApsPuzzleWandSyncPayload(String group, String plates, String targets) implements class_8710 {
    public static final class_8710.class_9154<ApsPuzzleWandSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "aps_puzzle_wand_sync"));
    /**
     * The order of the three getter pairs sets the wire layout and must match the constructor
     * order: group, plates, targets.
     */
    public static final class_9139<class_9129, ApsPuzzleWandSyncPayload> CODEC = class_9139.method_56436(
        class_9135.field_48554, ApsPuzzleWandSyncPayload::group,
        class_9135.field_48554, ApsPuzzleWandSyncPayload::plates,
        class_9135.field_48554, ApsPuzzleWandSyncPayload::targets,
        ApsPuzzleWandSyncPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Sends one string, beams, as a custom payload under the id aps5items:aps_puzzle_beam_sync.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ApsPuzzleBeamSyncPayload(String beams) implements class_8710 {
    public static final class_8710.class_9154<ApsPuzzleBeamSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "aps_puzzle_beam_sync"));
    /**
     * The codec maps the record to and from that single string. Nothing else is written, so the
     * string is the whole body.
     */
    public static final class_9139<class_9129, ApsPuzzleBeamSyncPayload> CODEC = class_9139.method_56434(
        class_9135.field_48554, ApsPuzzleBeamSyncPayload::beams,
        ApsPuzzleBeamSyncPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

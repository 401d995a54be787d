/*
 * Defines an empty payload that serves only as a signal. It has no fields and one shared INSTANCE,
 * and its codec writes no bytes and always decodes to that instance.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ApsPuzzleWandSyncRequestPayload() implements class_8710 {
    public static final class_8710.class_9154<ApsPuzzleWandSyncRequestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "aps_puzzle_wand_sync_request"));
    public static final ApsPuzzleWandSyncRequestPayload INSTANCE = new ApsPuzzleWandSyncRequestPayload();
    /**
     * INSTANCE must be declared above this line. Static fields initialise in textual order, so it
     * would still be null here otherwise.
     */
    public static final class_9139<class_9129, ApsPuzzleWandSyncRequestPayload> CODEC = class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

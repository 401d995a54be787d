/*
 * Defines a field-less payload used as a bare signal. Its codec writes no bytes, and every decode
 * yields the shared INSTANCE.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ReplayExportPayload() implements class_8710 {
    /**
     * INSTANCE is declared before CODEC, so it is already set when the static initializer passes
     * it to the codec factory.
     */
    public static final ReplayExportPayload INSTANCE = new ReplayExportPayload();
    public static final class_8710.class_9154<ReplayExportPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "replay_export"));
    public static final class_9139<class_9129, ReplayExportPayload> CODEC = class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Pairs an int entity id with a float scale in one payload. The codec writes the id, then the
 * scale, and rebuilds the record from the two values.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ScaleModifierPayload(int entityId, float scale) implements class_8710 {
    public static final class_8710.class_9154<ScaleModifierPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "scale_modifier"));
    /**
     * No bounds are applied here, so zero, negative or non-finite scales travel exactly as sent.
     */
    public static final class_9139<class_9129, ScaleModifierPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, ScaleModifierPayload::entityId,
            class_9135.field_48552, ScaleModifierPayload::scale,
            ScaleModifierPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

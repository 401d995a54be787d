/*
 * Defines a field-less payload that acts as a bare signal. Its codec writes no bytes and decodes
 * every packet to the shared INSTANCE.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MiniorStaffUsePayload() implements class_8710 {
    public static final class_8710.class_9154<MiniorStaffUsePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "minior_staff_use"));
    public static final MiniorStaffUsePayload INSTANCE = new MiniorStaffUsePayload();
    /**
     * Decoding hands back this same INSTANCE rather than building a new record per packet.
     */
    public static final class_9139<class_9129, MiniorStaffUsePayload> CODEC = class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

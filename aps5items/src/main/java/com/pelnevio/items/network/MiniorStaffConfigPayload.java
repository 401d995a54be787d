/*
 * Carries staff settings as one payload: an int size, a double speed and two boolean flags,
 * summonMinior and entityOnlyDamage. Each field uses a codec for its own type, and they are
 * written in component order.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MiniorStaffConfigPayload(int size, double speed, boolean summonMinior, boolean entityOnlyDamage) implements class_8710 {
    public static final class_8710.class_9154<MiniorStaffConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "minior_staff_config"));
    /**
     * No range check is applied, so any int size or double speed the sender chooses reaches the
     * receiving handler unchanged.
     */
    public static final class_9139<class_9129, MiniorStaffConfigPayload> CODEC = class_9139.method_56905(
        class_9135.field_48550, MiniorStaffConfigPayload::size,
        class_9135.field_48553, MiniorStaffConfigPayload::speed,
        class_9135.field_48547, MiniorStaffConfigPayload::summonMinior,
        class_9135.field_48547, MiniorStaffConfigPayload::entityOnlyDamage,
        MiniorStaffConfigPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

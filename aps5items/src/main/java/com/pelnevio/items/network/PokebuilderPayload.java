/*
 * Carries a list of slot edit strings and an int mode. The mode is tested by isMaster against
 * MASTER_MODE and by isDamaged against DAMAGED_MODE. The codec is written by hand: a varint count,
 * then each string, then the mode as a varint.
 */
package com.pelnevio.items.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PokebuilderPayload(List<String> slotEdits, int mode) implements class_8710 {
    public static final int NORMAL_MODE = 0;
    public static final int MASTER_MODE = 1;
    public static final int DAMAGED_MODE = 2;

    public static final class_8710.class_9154<PokebuilderPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "pokebuilder"));
    public static final class_9139<class_9129, PokebuilderPayload> CODEC = class_9139.method_56438(
        (PokebuilderPayload payload, class_9129 buf) -> {
            buf.method_10804(payload.slotEdits().size());
            for (String slotEdit : payload.slotEdits()) {
                buf.method_10814(slotEdit);
            }
            buf.method_10804(payload.mode());
        },
        (class_9129 buf) -> {
            int count = buf.method_10816();
            // Initial capacity is capped by the readable bytes, because each encoded string takes
            // at least one byte. A huge declared count therefore cannot pre-allocate a huge list,
            // and a negative count gives capacity 0 and skips the loop.
            List<String> slotEdits = new ArrayList<>(Math.max(0, Math.min(count, buf.readableBytes())));
            for (int i = 0; i < count; i++) {
                slotEdits.add(buf.method_19772());
            }

            // mode is read last, matching the encoder's order. Any int decodes, and values other
            // than 1 or 2 make both isMaster and isDamaged false.
            return new PokebuilderPayload(slotEdits, buf.method_10816());
        }
    );

    public boolean isMaster() {
        return mode == MASTER_MODE;
    }

    public boolean isDamaged() {
        return mode == DAMAGED_MODE;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

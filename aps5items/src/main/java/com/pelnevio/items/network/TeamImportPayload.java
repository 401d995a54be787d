/*
 * Carries a list of pokemonProperties strings through a hand-written codec: a varint count
 * followed by each string in list order.
 */
package com.pelnevio.items.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TeamImportPayload(List<String> pokemonProperties) implements class_8710 {
    public static final class_8710.class_9154<TeamImportPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "team_import"));
    public static final class_9139<class_9129, TeamImportPayload> CODEC = class_9139.method_56438(
        (TeamImportPayload payload, class_9129 buf) -> {
            // An empty list encodes as a single zero count and decodes back to an empty list.
            buf.method_10804(payload.pokemonProperties().size());
            for (String pokemonProperties : payload.pokemonProperties()) {
                buf.method_10814(pokemonProperties);
            }
        },
        (class_9129 buf) -> {
            int count = buf.method_10816();
            // Capacity is capped at the remaining readable bytes, since each encoded string needs
            // at least one byte, so an inflated count cannot force a large allocation up front. A
            // negative count gives capacity 0, and the loop never runs.
            List<String> pokemonProperties = new ArrayList<>(Math.max(0, Math.min(count, buf.readableBytes())));
            for (int i = 0; i < count; i++) {
                pokemonProperties.add(buf.method_19772());
            }

            return new TeamImportPayload(pokemonProperties);
        }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

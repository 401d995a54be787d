/*
 * Converts block positions and block states to and from NBT compounds; a state with a missing or
 * unknown block id reads back as air.
 */
package net.minecraft;

import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for Minecraft's NbtHelper (class_2512): block positions as {X, Y, Z} compounds and
 * block states as {Name: block id, Properties: {name: value}}.
 */
public final class class_2512 {
    /**
     * Positions become {X, Y, Z} compounds here, unlike Minecraft's NbtHelper, whose
     * Optional-returning toBlockPos reads a three-int array.
     */
    public static class_2520 method_10692(class_2338 pos) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("X", pos.method_10263());
        nbt.method_10569("Y", pos.method_10264());
        nbt.method_10569("Z", pos.method_10260());
        return nbt;
    }

    public static Optional<class_2338> method_10691(class_2487 nbt, String key) {
        if (!nbt.method_10573(key, 10)) {
            return Optional.empty();
        }
        class_2487 pos = nbt.method_10562(key);
        if (!pos.method_10545("X") || !pos.method_10545("Y") || !pos.method_10545("Z")) {
            return Optional.empty();
        }
        return Optional.of(new class_2338(pos.method_10550("X"), pos.method_10550("Y"), pos.method_10550("Z")));
    }

    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", String.valueOf(class_7923.field_41175.method_10221(state.method_26204())));
        if (!state.getEntries().isEmpty()) {
            class_2487 properties = new class_2487();
            for (Map.Entry<class_2769<?>, Comparable<?>> entry : state.getEntries().entrySet()) {
                properties.method_10582(entry.getKey().getName(), nameOf(entry.getKey(), entry.getValue()));
            }
            nbt.method_10566("Properties", properties);
        }
        return nbt;
    }

    /** Reads a block state: the block by id through the lookup (air when unknown), then its properties. */
    public static class_2680 method_10681(class_7871<class_2248> blockLookup, class_2487 nbt) {
        class_2680 air = class_2246.AIR.method_9564();
        if (!nbt.method_10545("Name")) {
            return air;
        }
        class_2960 id = class_2960.method_12829(nbt.method_10558("Name"));
        if (id == null) {
            return air;
        }
        Optional<class_2248> block = blockLookup.get(id);
        if (block.isEmpty()) {
            return air;
        }
        class_2680 state = block.get().method_9564();
        if (nbt.method_10545("Properties")) {
            class_2487 properties = nbt.method_10562("Properties");
            for (class_2769<?> property : state.getEntries().keySet()) {
                if (properties.method_10545(property.getName())) {
                    state = withParsed(state, property, properties.method_10558(property.getName()));
                }
            }
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }

    private static <T extends Comparable<T>> class_2680 withParsed(class_2680 state, class_2769<T> property, String text) {
        Optional<T> value = property.parse(text);
        return value.isPresent() ? state.method_11657(property, value.get()) : state;
    }
}

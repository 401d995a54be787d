package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/** Stand-in for Minecraft's PersistentState (class_18): world data that writes itself to NBT and is marked dirty when changed. */
public abstract class class_18 {
    /**
     * Never read here, and nothing saves dirty states, unlike Minecraft, which writes them to disk
     * and clears the flag.
     */
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup);

    public void method_80() {
        this.dirty = true;
    }

    /** Sets or clears the changed flag. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Stand-in for PersistentState.Type (class_8645): how to make a fresh state and how to read
     * one from NBT (the data-fixer type is not used here).
     */
    public static final class class_8645<T extends class_18> {
        private final Supplier<T> constructor;
        private final BiFunction<class_2487, class_7225.class_7874, T> deserializer;

        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                Object dataFixType) {
            this.constructor = constructor;
            this.deserializer = deserializer;
        }

        /** Makes a fresh state. */
        public Supplier<T> constructor() {
            return constructor;
        }

        /** Reads a state from its NBT. */
        public BiFunction<class_2487, class_7225.class_7874, T> deserializer() {
            return deserializer;
        }
    }
}

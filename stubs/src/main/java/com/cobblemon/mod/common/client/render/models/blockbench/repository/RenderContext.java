package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2960;

/** Stand-in for Cobblemon's RenderContext: typed values a model is drawn with. */
public class RenderContext {
    public static final Companion Companion = new Companion();

    /** Sets a value; the stand-in's models draw nothing, so none is read back. */
    public <T> void put(Key<T> key, T value) {
    }

    /** A typed key of the context. */
    public static final class Key<T> {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Where a model is drawn. */
    public enum RenderState {
        WORLD,
        GUI
    }

    /** The context keys (Kotlin companion object). */
    public static final class Companion {
        private static final Key<RenderState> RENDER_STATE = new Key<>("render_state");
        private static final Key<class_1297> ENTITY = new Key<>("entity");
        private static final Key<FloatingState> POSABLE_STATE = new Key<>("posable_state");
        private static final Key<class_2960> SPECIES = new Key<>("species");
        private static final Key<Set<String>> ASPECTS = new Key<>("aspects");
        private static final Key<class_2960> TEXTURE = new Key<>("texture");
        private static final Key<Float> SCALE = new Key<>("scale");

        private Companion() {
        }

        public Key<RenderState> getRENDER_STATE() {
            return RENDER_STATE;
        }

        public Key<class_1297> getENTITY() {
            return ENTITY;
        }

        public Key<FloatingState> getPOSABLE_STATE() {
            return POSABLE_STATE;
        }

        public Key<class_2960> getSPECIES() {
            return SPECIES;
        }

        public Key<Set<String>> getASPECTS() {
            return ASPECTS;
        }

        public Key<class_2960> getTEXTURE() {
            return TEXTURE;
        }

        public Key<Float> getSCALE() {
            return SCALE;
        }
    }
}

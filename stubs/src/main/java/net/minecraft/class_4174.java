package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's FoodComponent (class_4174): nutrition, the saturation modifier as given
 * to the builder, and the status effects with their probabilities.
 */
public record class_4174(int nutrition, float saturationModifier, List<EffectEntry> effects) {
    public class_4174 {
        effects = List.copyOf(effects);
    }

    /** A status effect applied on eating, with its probability (0..1). */
    public record EffectEntry(class_1293 effect, float probability) {
    }

    /** Stand-in for FoodComponent.Builder. */
    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;
        private final List<EffectEntry> effects = new ArrayList<>();

        public class_4175() {
        }

        /** nutrition(int) */
        public class_4175 method_19238(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationModifier(float) */
        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** statusEffect(StatusEffectInstance, float probability) */
        public class_4175 method_19239(class_1293 effect, float probability) {
            effects.add(new EffectEntry(effect, probability));
            return this;
        }

        /** build() */
        public class_4174 method_19242() {
            // Keeps the raw modifier; Minecraft stores nutrition × modifier × 2 as saturation.
            return new class_4174(nutrition, saturationModifier, effects);
        }
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's AttributeModifiersComponent (class_9285): attribute modifiers with their slots. */
public final class class_9285 {
    private final List<Entry> modifiers;

    private class_9285(List<Entry> modifiers) {
        this.modifiers = List.copyOf(modifiers);
    }

    /** builder() */
    public static class_9286 method_57480() {
        return new class_9286();
    }

    /** The modifiers in the order they were added. */
    public List<Entry> modifiers() {
        return modifiers;
    }

    /** One modifier of one attribute in one slot. */
    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
    }

    /** Stand-in for AttributeModifiersComponent.Builder. */
    public static final class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        private class_9286() {
        }

        /** add(attribute, modifier, slot) */
        public class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        /** build() */
        public class_9285 method_57486() {
            return new class_9285(entries);
        }
    }
}

package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's GameRules (class_1928): boolean rules by key, each starting at its default. */
public class class_1928 {
    public static final class_4313 field_19388 = new class_4313("mobGriefing", true);

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    /** Sets a boolean rule. */
    public void setBoolean(class_4313 key, boolean value) {
        values.put(key, value);
    }

    /** Stand-in for GameRules.Key (class_4313): a rule's name and default value. */
    public static final class class_4313 {
        /**
         * Keys compare by identity here, unlike Minecraft's, which compare by name.
         */
        private final String name;
        private final boolean defaultValue;

        public class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Minecraft's DataTracker (class_2945): an entity's keyed values. Keys are made with
 * method_12791, registered with their defaults through the Builder (class_9222) in the entity's
 * initDataTracker, then read and written with get/set.
 */
public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // entityClass is ignored here and ids run across all classes; Minecraft numbers them per
        // entity class.
        return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Data value " + key + " was not registered for this entity");
        }
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Data value " + key + " was not registered for this entity");
        }
        values.put(key, key.handler().copy(value));
    }

    /** Stand-in for DataTracker.Builder (class_9222): collects the keys and defaults of one entity. */
    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (values.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate data value " + key + " for " + entity.getClass().getName());
            }
            values.put(key, value);
            return this;
        }

        /** Makes the tracker holding the registered defaults. */
        public class_2945 build() {
            return new class_2945(values);
        }
    }
}

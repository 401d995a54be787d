package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Stand-in for Minecraft's Registry (class_2378), as one concrete simple registry: values by id
 * in registration order, ids by value, and tag membership.
 */
public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<class_5321<T>, T> byKey = new LinkedHashMap<>();
    private final Map<T, class_2960> idByValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register(registry, id, value): adds the value under the id and returns it; an id or value registered twice is an error. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /**
     * Never frozen here; Minecraft refuses new entries once its registries are frozen.
     */
    private synchronized void add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException(key.method_29177() + " already holds an entry under " + id);
        }
        if (idByValue.containsKey(value)) {
            throw new IllegalStateException(key.method_29177() + " already holds " + value + " under another id");
        }
        byId.put(id, value);
        byKey.put(class_5321.of(key, id), value);
        idByValue.put(value, id);
    }

    /** get(Identifier): the value, or null when the id is not registered. */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    /** The value registered under the id, if any (never a default). */
    public Optional<T> getOrEmpty(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** containsId(Identifier) */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** getId(value): the value's id, or null when it is not registered. */
    public class_2960 method_10221(T value) {
        return idByValue.get(value);
    }

    /** getEntrySet(): key and value of every entry, in registration order. */
    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return Collections.unmodifiableSet(byKey.entrySet());
    }

    /** This registry's own key. */
    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    /** Puts the value into the tag. */
    public synchronized void addToTag(class_6862<T> tag, T value) {
        tags.computeIfAbsent(tag, unused -> Collections.newSetFromMap(new IdentityHashMap<>())).add(value);
    }

    /** True when the value is in the tag. */
    public synchronized boolean isIn(class_6862<T> tag, T value) {
        Set<T> members = tags.get(tag);
        return members != null && members.contains(value);
    }

    @Override
    public String toString() {
        return "registry " + key.method_29177();
    }
}

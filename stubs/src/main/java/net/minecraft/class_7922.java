package net.minecraft;

/**
 * Stand-in for Minecraft's DefaultedRegistry (class_7922): a registry with a default id. As in
 * Minecraft, get(id) of an unknown id gives the default value (once registered) and getId of an
 * unknown value gives the default id; getOrEmpty and containsId stay strict.
 */
public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = id == null ? null : super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}

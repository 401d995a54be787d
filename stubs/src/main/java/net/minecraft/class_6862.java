package net.minecraft;

/**
 * Stand-in for Minecraft's TagKey (class_6862): a tag's registry key and id. Membership is kept by
 * the registry itself (class_2378.addToTag / isIn).
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    /** The tag with this id in the registry with the given key. */
    public static <T> class_6862<T> of(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    @Override
    public String toString() {
        return "#" + id + " in " + registry.method_29177();
    }
}

package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's Registries (class_7923): the item, entity type, item group and block
 * registries, and a wrapper lookup over them by their class_7924 keys.
 */
public final class class_7923 {
    /** ITEM (default minecraft:air) */
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM, class_2960.method_60655("minecraft", "air"));
    /** ENTITY_TYPE (default minecraft:pig) */
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.ENTITY_TYPE, class_2960.method_60655("minecraft", "pig"));
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.ITEM_GROUP);
    /** BLOCK (default minecraft:air) */
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, class_2960.method_60655("minecraft", "air"));

    /**
     * wrapperLookup searches only these four; Minecraft's covers every registry.
     */
    private static final List<class_2378<?>> ALL = List.of(field_41178, field_41177, field_44687, field_41175);

    static {
        // Minecraft registers its vanilla items while bootstrapping the registries.
        class_1802.bootstrap();
    }

    /** A wrapper lookup answering these registries by their keys. */
    public static class_7225.class_7874 wrapperLookup() {
        return () -> new class_7871.class_7872() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> class_7871<T> method_46751(class_5321<? extends class_2378<? extends T>> registryKey) {
                for (class_2378<?> registry : ALL) {
                    if (registry.getKey().equals(registryKey)) {
                        class_2378<T> found = (class_2378<T>) registry;
                        return found::getOrEmpty;
                    }
                }
                throw new IllegalStateException("Missing registry: " + registryKey);
            }
        };
    }
}

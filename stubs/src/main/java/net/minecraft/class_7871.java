package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's RegistryEntryLookup (class_7871): looks registry values up by id. */
@FunctionalInterface
public interface class_7871<T> {
    /** The value registered under the id, if any. */
    Optional<T> get(class_2960 id);

    /** Stand-in for RegistryEntryLookup.RegistryLookup: finds a registry's lookup by the registry's key. */
    interface class_7872 {
        /** getOrThrow(RegistryKey): throws IllegalStateException for an unknown registry. */
        <T> class_7871<T> method_46751(class_5321<? extends class_2378<? extends T>> registryKey);
    }
}

package net.minecraft;

/** Stand-in for Minecraft's RegistryWrapper (class_7225): only its WrapperLookup (class_7874) is used. */
public interface class_7225<T> {
    /** Stand-in for RegistryWrapper.WrapperLookup: gives a lookup of registries by key. */
    @FunctionalInterface
    interface class_7874 {
        /** createRegistryLookup() */
        class_7871.class_7872 method_46758();
    }
}

package net.minecraft;

/** Stand-in for Minecraft's Items (class_1802): the vanilla items the mod and the stand-ins use, registered in class_7923's item registry. */
public final class class_1802 {
    /** AIR (the item registry's default; stacks of it are empty) */
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    /** EGG */
    public static final class_1792 field_8803 = register("egg", new class_1792(new class_1792.class_1793().method_7889(16)));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }

    /** Loads this class, registering its items (called by class_7923). */
    static void bootstrap() {
    }
}

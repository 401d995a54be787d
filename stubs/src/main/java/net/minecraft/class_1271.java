package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult (class_1271): an action result with a value (the resulting stack). */
public final class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** success(value) */
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(class_1269.field_5812, value);
    }

    /** success(value, swingHand): SUCCESS when the hand swings, else CONSUME. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.CONSUME, value);
    }

    /** pass(value) */
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    /** fail(value) */
    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(class_1269.field_5814, value);
    }

    /** The action result. */
    public class_1269 getResult() {
        return result;
    }

    /** The value (the resulting stack for item use). */
    public T getValue() {
        return value;
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's Text (class_2561): literal and translatable text. Translatable text
 * resolves through a small language table that any stand-in may fill with addTranslation; an
 * unknown key reads as the key itself, as in Minecraft.
 */
public interface class_2561 extends class_5348 {
    /** Text.literal(text) */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** Text.translatable(key) */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** Adds (or replaces) an entry of the language table used by translatable text. */
    static void addTranslation(String key, String value) {
        // Minecraft's Text has no such method.
        class_5250.putTranslation(key, value);
    }

    @Override
    String getString();
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Minecraft's MutableText (class_5250): a literal string or a translation key, plus
 * the formattings applied to it (kept in order).
 */
public class class_5250 implements class_2561 {
    private static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

    private final String content;
    private final boolean translatable;
    private final List<class_124> formattings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content == null ? "" : content;
        this.translatable = translatable;
    }

    static void putTranslation(String key, String value) {
        LANGUAGE.put(key, value);
    }

    static String lookupTranslation(String key) {
        return LANGUAGE.getOrDefault(key, key);
    }

    /** formatted(Formatting): adds the formatting to this text and returns it. */
    public class_5250 method_27692(class_124 formatting) {
        // Appends to a list, so order counts in equals; Minecraft merges formattings into one
        // style.
        formattings.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        return translatable ? lookupTranslation(content) : content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && translatable == other.translatable
                && content.equals(other.content) && formattings.equals(other.formattings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable, formattings);
    }

    @Override
    public String toString() {
        return getString();
    }
}

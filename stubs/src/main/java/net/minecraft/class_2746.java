package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's BooleanProperty (class_2746): a true/false block-state property. */
public class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) {
        super(name);
    }

    /** Makes a boolean property with this name. */
    public static class_2746 of(String name) {
        return new class_2746(name);
    }

    @Override
    public Optional<Boolean> parse(String text) {
        if ("true".equals(text)) {
            return Optional.of(Boolean.TRUE);
        }
        if ("false".equals(text)) {
            return Optional.of(Boolean.FALSE);
        }
        return Optional.empty();
    }
}

package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's Property (class_2769): a named block-state property and how its values read and write as text. */
public abstract class class_2769<T extends Comparable<T>> {
    /**
     * Equality here is identity; Minecraft compares name and type.
     */
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    /** The property's name, e.g. "powered". */
    public String getName() {
        return name;
    }

    /** Reads a value from its text, empty when it is not one. */
    public abstract Optional<T> parse(String text);

    /** Writes a value as text. */
    public String name(T value) {
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}

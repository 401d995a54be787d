package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's Color: an ARGB colour. */
public final class Color {
    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    public static Color ofArgb(int argb) {
        return new Color(argb);
    }

    /** The colour as an ARGB int. */
    public int argb() {
        return this.argb;
    }
}

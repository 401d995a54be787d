package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's VerticalAlignment: where a child sits in the height it is given. */
public enum VerticalAlignment {
    TOP, CENTER, BOTTOM;

    /** The offset of something of the given size within the given space. */
    public int align(int size, int space) {
        return switch (this) {
            case TOP -> 0;
            case CENTER -> (space - size) / 2;
            case BOTTOM -> space - size;
        };
    }
}

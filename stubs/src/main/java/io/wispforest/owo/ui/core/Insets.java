package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's Insets: space on each side of a component's content. */
public record Insets(int top, int bottom, int left, int right) {
    public static Insets of(int all) {
        return new Insets(all, all, all, all);
    }

    /** No space on any side. */
    public static Insets none() {
        return new Insets(0, 0, 0, 0);
    }

    /** Left plus right. */
    public int horizontal() {
        return this.left + this.right;
    }

    /** Top plus bottom. */
    public int vertical() {
        return this.top + this.bottom;
    }
}

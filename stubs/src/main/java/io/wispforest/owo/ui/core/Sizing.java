package io.wispforest.owo.ui.core;

/**
 * Stand-in for owo-lib's Sizing: how a component's width or height is found - a fixed number of
 * pixels, a percentage of the parent's content space (fill), the space a flow layout has left over
 * (expand), or the size of the component's own content.
 */
public final class Sizing {
    private final Method method;
    private final int value;

    private Sizing(Method method, int value) {
        this.method = method;
        this.value = value;
    }

    public static Sizing fixed(int pixels) {
        return new Sizing(Method.FIXED, pixels);
    }

    /** All of the parent's content space. */
    public static Sizing fill() {
        return new Sizing(Method.FILL, 100);
    }

    /** All the space a flow layout has left after its other children. */
    public static Sizing expand() {
        return new Sizing(Method.EXPAND, 100);
    }

    /** The size of the component's content. */
    public static Sizing content() {
        return new Sizing(Method.CONTENT, 0);
    }

    /** Whether the size comes from the component's content. */
    public boolean isContent() {
        return this.method == Method.CONTENT;
    }

    /** Whether the size is what a flow layout has left over. */
    public boolean isExpand() {
        return this.method == Method.EXPAND;
    }

    /**
     * The size in pixels given the space offered (the parent's content space, or for expand the
     * space left over) and the content's own size.
     */
    public int resolve(int space, int contentSize) {
        return switch (this.method) {
            case FIXED -> this.value;
            case FILL, EXPAND -> Math.max(0, space * this.value / 100);
            case CONTENT -> contentSize + this.value;
        };
    }

    private enum Method {
        FIXED, FILL, EXPAND, CONTENT
    }
}

package io.wispforest.owo.ui.core;

/**
 * Stand-in for owo-lib's Positioning: placed by the parent's layout (the default), relative (x and
 * y percent of the free space in the parent's content area; 50, 50 centres) or absolute (pixels
 * from the parent's top-left corner).
 */
public final class Positioning {
    private static final Positioning LAYOUT = new Positioning(Type.LAYOUT, 0, 0);

    private final Type type;
    private final int x;
    private final int y;

    private Positioning(Type type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public static Positioning relative(int xPercent, int yPercent) {
        return new Positioning(Type.RELATIVE, xPercent, yPercent);
    }

    /** Pixels from the parent's top-left corner. */
    public static Positioning absolute(int x, int y) {
        return new Positioning(Type.ABSOLUTE, x, y);
    }

    /** Placed by the parent's layout. */
    public static Positioning layout() {
        return LAYOUT;
    }

    /** Whether the parent's layout places the component. */
    public boolean isLayout() {
        return this.type == Type.LAYOUT;
    }

    /** The x of a component of the given width placed in a parent. */
    public int placeX(int parentX, int contentX, int contentWidth, int width) {
        return this.type == Type.RELATIVE ? contentX + (contentWidth - width) * this.x / 100 : parentX + this.x;
    }

    /** The y of a component of the given height placed in a parent. */
    public int placeY(int parentY, int contentY, int contentHeight, int height) {
        return this.type == Type.RELATIVE ? contentY + (contentHeight - height) * this.y / 100 : parentY + this.y;
    }

    private enum Type {
        LAYOUT, RELATIVE, ABSOLUTE
    }
}

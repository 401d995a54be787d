package net.minecraft;

/** Stand-in for Minecraft's EntityDimensions (class_4048): an entity type's box width and height. */
public final class class_4048 {
    private final float width;
    private final float height;

    private class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height);
    }

    /** Width of the entity's box (x and z). */
    public float width() {
        return width;
    }

    /** Height of the entity's box. */
    public float height() {
        return height;
    }
}

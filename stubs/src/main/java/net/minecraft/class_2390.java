package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's DustParticleEffect (class_2390): coloured dust with a size. */
public final class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = scale;
    }

    /** The colour (red, green, blue in 0..1). */
    public Vector3f getColor() {
        return new Vector3f(color);
    }

    /** The size. */
    public float getScale() {
        return scale;
    }

    @Override
    public class_2396<class_2390> getType() {
        return class_2398.DUST;
    }
}

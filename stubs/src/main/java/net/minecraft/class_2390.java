package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's DustParticleEffect (class_2390): coloured dust (its size is not kept). */
public final class class_2390 implements class_2394 {
    private final Vector3f color;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
    }

    /** The colour (red, green, blue in 0..1). */
    public Vector3f getColor() {
        return new Vector3f(color);
    }
}

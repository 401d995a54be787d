package net.minecraft;

/** Stand-in for Minecraft's Explosion (class_1927): one explosion as the world applied it: its power and source type. */
public class class_1927 {
    private final float power;
    private final class_1937.class_7867 sourceType;

    public class_1927(float power, class_1937.class_7867 sourceType) {
        this.power = power;
        this.sourceType = sourceType;
    }

    /** The power (block radius; entities are hurt within twice it). */
    public float getPower() {
        return power;
    }

    /** The source type given. */
    public class_1937.class_7867 getSourceType() {
        return sourceType;
    }
}

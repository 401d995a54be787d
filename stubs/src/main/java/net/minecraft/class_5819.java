package net.minecraft;

/** Stand-in for Minecraft's Random (class_5819): an entity's source of random numbers over java.util.Random. */
public class class_5819 {
    private final java.util.Random random;

    public class_5819() {
        this.random = new java.util.Random();
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}

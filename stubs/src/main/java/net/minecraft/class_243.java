/*
 * Immutable three-double vector; the zero vector returned by normalize is private here, while
 * Minecraft's Vec3d exposes it as the public constant ZERO.
 */
package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's Vec3d (class_243): an immutable vector of three doubles. */
public class class_243 {
    private static final class_243 ZERO = new class_243(0.0D, 0.0D, 0.0D);

    /** x */
    public final double field_1352;
    /** y */
    public final double field_1351;
    /** z */
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** add(Vec3d) */
    public class_243 method_1019(class_243 other) {
        return add(other.field_1352, other.field_1351, other.field_1350);
    }

    private class_243 add(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    /** subtract(Vec3d) */
    public class_243 method_1020(class_243 other) {
        return add(-other.field_1352, -other.field_1351, -other.field_1350);
    }

    /** multiply(double) */
    public class_243 method_1021(double factor) {
        return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
    }

    /** lengthSquared() */
    public double method_1027() {
        return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
    }

    /** length() */
    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    /** normalize(): the unit vector, or zero for a (near) zero vector. */
    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0E-4D ? ZERO : new class_243(field_1352 / length, field_1351 / length, field_1350 / length);
    }

    /** toVector3f() */
    public Vector3f method_46409() {
        return new Vector3f((float) field_1352, (float) field_1351, (float) field_1350);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 other && Double.compare(field_1352, other.field_1352) == 0
                && Double.compare(field_1351, other.field_1351) == 0 && Double.compare(field_1350, other.field_1350) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}

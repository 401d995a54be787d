/*
 * Holds an axis-aligned box with its corners sorted on construction; unlike Minecraft's Box, whose
 * six bounds are public fields, the bounds here are private and read through methods.
 */
package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's Box (class_238): an immutable axis-aligned box. */
public class class_238 {
    private final double minX;
    private final double minY;
    private final double minZ;
    private final double maxX;
    private final double maxY;
    private final double maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** The one-block box of a block position. */
    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    /** of(center, dx, dy, dz): a box of those sizes centred on the point. */
    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
        return new class_238(center.field_1352 - dx / 2.0D, center.field_1351 - dy / 2.0D, center.field_1350 - dz / 2.0D,
                center.field_1352 + dx / 2.0D, center.field_1351 + dy / 2.0D, center.field_1350 + dz / 2.0D);
    }

    /** expand(double): grown by the amount on every side. */
    public class_238 method_1014(double amount) {
        return new class_238(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    /** withMinY(double) */
    public class_238 method_35575(double y) {
        return new class_238(minX, y, minZ, maxX, maxY, maxZ);
    }

    /** withMaxY(double) */
    public class_238 method_35578(double y) {
        return new class_238(minX, minY, minZ, maxX, y, maxZ);
    }

    public double minX() {
        return minX;
    }

    public double minY() {
        return minY;
    }

    public double minZ() {
        return minZ;
    }

    public double maxX() {
        return maxX;
    }

    public double maxY() {
        return maxY;
    }

    public double maxZ() {
        return maxZ;
    }

    /** True when the two boxes overlap (touching faces do not count). */
    public boolean intersects(class_238 other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /**
     * raycast(from, to): the first point of the segment inside the box, or empty when the segment
     * misses the box.
     */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        // Entering at 0 makes a segment that starts inside the box return its start point, whereas
        // Minecraft's Box.raycast gives empty there, finding only face entries.
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) {
                return Optional.empty();
            }
        }
        return Optional.of(new class_243(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter));
    }

    @Override
    public String toString() {
        return "box from (" + minX + " " + minY + " " + minZ + ") to (" + maxX + " " + maxY + " " + maxZ + ")";
    }
}

/*
 * Three final ints equal by value; unlike Minecraft's Vec3i, whose fields a mutable subclass
 * changes, nothing here changes after construction.
 */
package net.minecraft;

/** Stand-in for Minecraft's Vec3i (class_2382): three integer coordinates, equal by value. */
public class class_2382 implements Comparable<class_2382> {
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX() */
    public int method_10263() {
        return x;
    }

    /** getY() */
    public int method_10264() {
        return y;
    }

    /** getZ() */
    public int method_10260() {
        return z;
    }

    /** getSquaredDistance(Vec3i): the squared distance between the two coordinate triples. */
    public double method_10262(class_2382 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** toShortString(): "x, y, z". */
    public String method_23854() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 other && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 other) {
        if (y != other.y) {
            return Integer.compare(y, other.y);
        }
        if (z != other.z) {
            return Integer.compare(z, other.z);
        }
        return Integer.compare(x, other.x);
    }

    @Override
    public String toString() {
        return "(" + x + " " + y + " " + z + ")";
    }
}

package net.minecraft;

/** Stand-in for Minecraft's BlockPos (class_2338): an immutable block position. */
public class class_2338 extends class_2382 {
    /** ORIGIN (0, 0, 0) */
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** toImmutable(): positions here are always immutable, so this very position. */
    public class_2338 method_10062() {
        return this;
    }

    @Override
    public String toString() {
        return "block (" + method_10263() + " " + method_10264() + " " + method_10260() + ")";
    }
}

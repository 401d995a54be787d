package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's NbtIntArray (class_2495): an NBT int array (type 11), e.g. a UUID or a block position. */
public final class class_2495 implements class_2520 {
    private final int[] values;

    public class_2495(int[] values) {
        this.values = values.clone();
    }

    /** A copy of the ints. */
    public int[] getIntArray() {
        // Returns a copy, whereas Minecraft's returns the backing array itself.
        return values.clone();
    }

    @Override
    public byte getType() {
        return 11;
    }

    @Override
    public class_2495 copy() {
        return new class_2495(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) {
            out.append(i == 0 ? "" : ",").append(values[i]);
        }
        return out.append(']').toString();
    }
}

package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Minecraft's NbtCompound (class_2487): named NBT elements (type 10) with typed
 * put/get/contains. As in Minecraft, reading a missing or differently typed key gives the default
 * (0, false, "", a new empty compound or list).
 */
public class class_2487 implements class_2520 {
    /** NBT type id for "any number" in contains(key, type). */
    private static final int ANY_NUMBER = 99;

    /**
     * Keeps keys in insertion order, so toString is stable; Minecraft's compound keeps them in a
     * hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    /** put(String, NbtElement): stores the element, returning the one it replaced (or null). */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) {
            throw new NullPointerException("No value given for key " + key);
        }
        return entries.put(key, element);
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, new Primitive((byte) 3, value));
    }

    /** putLong */
    public void method_10544(String key, long value) {
        entries.put(key, new Primitive((byte) 4, value));
    }

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, new Primitive((byte) 6, value));
    }

    /** putBoolean: stored as a byte 1 or 0. */
    public void method_10556(String key, boolean value) {
        entries.put(key, new Primitive((byte) 1, (byte) (value ? 1 : 0)));
    }

    /** putString */
    public void method_10582(String key, String value) {
        if (value == null) {
            throw new NullPointerException("No value given for key " + key);
        }
        entries.put(key, new Primitive((byte) 8, value));
    }

    /** putUuid: stored as an int array of four ints. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** contains(String) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains(String, int type): the key holds that type (99 = any number). */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        if (element.getType() == type) {
            return true;
        }
        return type == ANY_NUMBER && element instanceof Primitive primitive && primitive.value instanceof Number;
    }

    /** containsUuid: the key holds an int array of four ints. */
    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 array && array.getIntArray().length == 4;
    }

    private Number number(String key) {
        class_2520 element = entries.get(key);
        if (element instanceof Primitive primitive && primitive.value instanceof Number number) {
            return number;
        }
        return 0;
    }

    /** getInt */
    public int method_10550(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long method_10537(String key) {
        return number(key).longValue();
    }

    /** getDouble */
    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean: a non-zero byte. */
    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    /** getString */
    public String method_10558(String key) {
        class_2520 element = entries.get(key);
        if (element instanceof Primitive primitive && primitive.value instanceof String string) {
            return string;
        }
        return "";
    }

    private int[] getIntArray(String key) {
        return entries.get(key) instanceof class_2495 array ? array.getIntArray() : new int[0];
    }

    /** getUuid: reads the four-int array; throws IllegalArgumentException when it is not one. */
    public UUID method_25926(String key) {
        int[] ints = getIntArray(key);
        if (ints.length != 4) {
            throw new IllegalArgumentException("A UUID needs 4 ints; this array has " + ints.length);
        }
        long most = ((long) ints[0] << 32) | (ints[1] & 0xFFFFFFFFL);
        long least = ((long) ints[2] << 32) | (ints[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** getCompound: the stored compound itself, or a new empty compound. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getList(String, int elementType): the stored list when its elements are of that type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    /** True when no key is present. */
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        entries.forEach((key, element) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(element));
        return out.append('}').toString();
    }

    /** A number or string element (immutable, so copy is itself). */
    private record Primitive(byte type, Object value) implements class_2520 {
        @Override
        public byte getType() {
            return type;
        }

        @Override
        public class_2520 copy() {
            return this;
        }

        /**
         * Prints numbers bare, whereas Minecraft's SNBT text adds type suffixes such as 1b, 5L or
         * 2.0d.
         */
        @Override
        public String toString() {
            return value instanceof String string ? "\"" + string.replace("\"", "\\\"") + "\"" : String.valueOf(value);
        }
    }
}

package net.minecraft;

/** Stand-in for Minecraft's PacketCodecs (class_9135): codecs of the basic values, on any packet buffer. */
public final class class_9135 {
    /** BOOL: one byte, 1 or 0. */
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.create(class_2540::writeBoolean, class_2540::readBoolean);
    /** VAR_INT */
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.create(class_2540::method_10804, class_2540::method_10816);
    /** FLOAT: four bytes. */
    public static final class_9139<class_2540, Float> field_48552 = class_9139.create(class_2540::writeFloat, class_2540::readFloat);
    /** DOUBLE: eight bytes. */
    public static final class_9139<class_2540, Double> field_48553 = class_9139.create(class_2540::writeDouble, class_2540::readDouble);
    /** STRING: at most 32767 characters. */
    public static final class_9139<class_2540, String> field_48554 = method_56364(class_2540.DEFAULT_MAX_STRING_LENGTH);

    /** string(int maxLength) */
    public static class_9139<class_2540, String> method_56364(int maxLength) {
        return class_9139.create((buf, value) -> buf.writeString(value, maxLength), buf -> buf.readString(maxLength));
    }
}

package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Minecraft's PacketByteBuf (class_2540): wraps a netty ByteBuf and writes/reads
 * Minecraft's wire forms (var-ints: 7 bits a byte, at most 5 bytes; strings: var-int UTF-8 byte
 * length then the bytes, at most 32767 characters unless told otherwise).
 */
public class class_2540 {
    /** The default maximum string length. */
    public static final int DEFAULT_MAX_STRING_LENGTH = 32767;

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    /** writeVarInt(int) */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    /** readVarInt() */
    public int method_10816() {
        int value = 0;
        int position = 0;
        byte current;
        do {
            current = buf.readByte();
            value |= (current & 0x7F) << position;
            position += 7;
            if (position > 35) {
                throw new IllegalStateException("VarInt runs past its five bytes");
            }
        } while ((current & 0x80) != 0);
        return value;
    }

    /** writeString(String) with the default maximum length. */
    public class_2540 method_10814(String value) {
        return writeString(value, DEFAULT_MAX_STRING_LENGTH);
    }

    /** readString() with the default maximum length. */
    public String method_19772() {
        return readString(DEFAULT_MAX_STRING_LENGTH);
    }

    /** Writes a string of at most maxLength characters; longer ones are refused. */
    public class_2540 writeString(String value, int maxLength) {
        if (value.length() > maxLength) {
            // Thrown as IllegalArgumentException here, whereas Minecraft throws netty's
            // EncoderException when a string is too long.
            throw new IllegalArgumentException("Cannot write a string of " + value.length() + " characters; at most " + maxLength + " fit");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes) {
            throw new IllegalArgumentException("Cannot write a string of " + bytes.length + " UTF-8 bytes; at most " + maxBytes + " fit");
        }
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** Reads a string of at most maxLength characters; longer ones are refused. */
    public String readString(int maxLength) {
        int maxBytes = maxLength * 3;
        int length = method_10816();
        if (length > maxBytes) {
            // These read limits throw IllegalStateException here, whereas Minecraft throws netty's
            // DecoderException.
            throw new IllegalStateException("String of " + length + " bytes read, over the limit of " + maxBytes);
        }
        if (length < 0) {
            throw new IllegalStateException("String read with a negative length " + length);
        }
        if (length > buf.readableBytes()) {
            throw new IllegalStateException("String of " + length + " bytes read, but only " + buf.readableBytes() + " are left");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("String of " + value.length() + " characters read, over the limit of " + maxLength);
        }
        return value;
    }

    public class_2540 writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public class_2540 writeFloat(float value) {
        buf.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public class_2540 writeDouble(double value) {
        buf.writeDouble(value);
        return this;
    }

    public double readDouble() {
        return buf.readDouble();
    }

    /** Bytes left to read. */
    public int readableBytes() {
        return buf.readableBytes();
    }
}

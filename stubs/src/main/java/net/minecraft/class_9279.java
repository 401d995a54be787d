package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's NbtComponent (class_9279): an item stack's custom NBT data, read as copies. */
public final class class_9279 {
    /** DEFAULT: no data. */
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** The component holding a copy of the compound. */
    public static class_9279 of(class_2487 nbt) {
        return nbt.isEmpty() ? field_49302 : new class_9279(nbt.copy());
    }

    /** set(ComponentType, ItemStack, Consumer): edits a copy of the stack's data and stores it back. */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> editor) {
        class_2487 edited = stack.method_57825(type, field_49302).method_57461();
        editor.accept(edited);
        stack.method_57379(type, of(edited));
    }

    /** copyNbt() */
    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 other && nbt.equals(other.nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}

package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components. A stack
 * of air or with a count of 0 or less is empty, and reads as air.
 */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** isEmpty() */
    public boolean method_7960() {
        return item == null || item == class_1802.AIR || count <= 0;
    }

    /** getItem(): air when the stack is empty. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    /** getCount() */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    private void setCount(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    /** decrement(int) */
    public void method_7934(int amount) {
        setCount(count - amount);
    }

    /** getName(): the item's name. */
    public class_2561 method_7964() {
        return method_7909().method_7848();
    }

    /** isOf(Item) */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** isIn(TagKey): the item is in the tag of the item registry. */
    public boolean method_31573(class_6862<class_1792> tag) {
        return class_7923.field_41178.isIn(tag, method_7909());
    }

    /** getOrDefault(ComponentType, default) */
    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        // Only values set on this stack count; Minecraft also falls back to the item's default
        // components.
        T value = (T) components.get(type);
        return value != null ? value : fallback;
    }

    /** set(ComponentType, value): returns the previous value; null removes the component. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) {
            return null;
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}

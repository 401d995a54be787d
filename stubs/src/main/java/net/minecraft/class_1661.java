package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0..8 the hotbar) plus the
 * off-hand slot (36), and the selected hotbar slot that is the main hand.
 */
public class class_1661 {
    /** Number of main slots. */
    public static final int MAIN_SIZE = 36;
    /** Index of the off-hand slot. */
    public static final int OFF_HAND_SLOT = 36;

    private final List<class_1799> slots = new ArrayList<>();
    private int selectedSlot;

    public class_1661() {
        for (int i = 0; i < MAIN_SIZE + 1; i++) {
            slots.add(class_1799.field_8037);
        }
    }

    public int method_5439() {
        return slots.size();
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : class_1799.field_8037;
    }

    /** Puts a stack into a slot (an empty stack clears it). */
    public void setStack(int slot, class_1799 stack) {
        slots.set(slot, stack == null ? class_1799.field_8037 : stack);
    }

    /** The selected hotbar slot (0..8). */
    public int getSelectedSlot() {
        return selectedSlot;
    }

    /** Selects a hotbar slot (0..8). */
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Hotbar slot out of range: " + slot);
        }
        this.selectedSlot = slot;
    }

    /** True when some non-empty slot holds the same item as the stack. */
    public boolean method_7379(class_1799 stack) {
        for (class_1799 slotStack : slots) {
            if (!slotStack.method_7960() && slotStack.method_31574(stack.method_7909())) {
                return true;
            }
        }
        return false;
    }

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        // Only empty main slots are filled; Minecraft first merges into stacks of the same item.
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (slots.get(i).method_7960()) {
                slots.set(i, stack);
                return true;
            }
        }
        return false;
    }
}

package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's NbtList (class_2499): an ordered list of NBT elements of one type (type 9). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    public class_2499() {
    }

    /** The type id of the elements (0 while the list is empty). */
    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    /** getCompound(int): the compound at the index, or a new empty one when there is none. */
    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound) {
            return compound;
        }
        return new class_2487();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element, elements.size() == 1);
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element, false);
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    private void checkType(class_2520 element, boolean replacingOnlyElement) {
        if (element == null) {
            throw new NullPointerException("A list element cannot be null");
        }
        byte type = getElementType();
        if (type != 0 && element.getType() != type && !replacingOnlyElement) {
            throw new UnsupportedOperationException("This list holds type " + type + "; an element of type " + element.getType() + " cannot join it");
        }
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 element : elements) {
            copy.elements.add(element.copy());
        }
        return copy;
    }
}

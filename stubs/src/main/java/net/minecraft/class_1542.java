package net.minecraft;

/**
 * Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world, as a player drops it. It is
 * not picked up again.
 */
public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        // Minecraft's constructor also gives a small random velocity.
        method_5814(x, y, z);
    }

    /** The stack it holds. */
    public class_1799 getStack() {
        return stack;
    }
}

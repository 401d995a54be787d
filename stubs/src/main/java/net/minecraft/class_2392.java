package net.minecraft;

/** Stand-in for Minecraft's ItemStackParticleEffect (class_2392): particles showing an item stack. */
public final class class_2392 implements class_2394 {
    private final class_2396<class_2392> type;
    private final class_1799 stack;

    public class_2392(class_2396<class_2392> type, class_1799 stack) {
        this.type = type;
        this.stack = stack.copy();
    }

    /** The stack shown. */
    public class_1799 getItemStack() {
        return stack;
    }

    @Override
    public class_2396<class_2392> getType() {
        return type;
    }
}

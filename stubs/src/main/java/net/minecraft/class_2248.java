package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft's Block (class_2248): a kind of block with its default state, whether it
 * is solid (projectiles stop at solid blocks) and what happens when a projectile hits it.
 */
public class class_2248 {
    private final boolean solid;
    private final class_2680 defaultState;

    public class_2248(boolean solid) {
        this(solid, Map.of());
    }

    /** A block whose states have these properties, with these default values. */
    protected class_2248(boolean solid, Map<class_2769<?>, Comparable<?>> defaultValues) {
        this.solid = solid;
        this.defaultState = new class_2680(this, defaultValues);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** Whether projectiles collide with it. */
    public boolean isSolid() {
        return solid;
    }

    /** A projectile hit this block; nothing happens for a plain block. */
    protected void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id != null ? id : "unregistered") + "}";
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's TargetBlock (class_4850): a solid block whose method_19286 the game
 * calls when a projectile hits it.
 */
public class class_4850 extends class_2248 {
    public class_4850() {
        super(true);
    }

    @Override
    protected void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
        // Only calls super here; Minecraft's target block also emits a redstone signal.
        super.method_19286(world, state, hit, projectile);
    }
}

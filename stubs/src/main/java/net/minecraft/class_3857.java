package net.minecraft;

/**
 * Stand-in for Minecraft's ThrownItemEntity (class_3857): a projectile showing an item; thrown by an
 * owner it starts at the owner's eyes (0.1 lower). Gravity 0.03 unless overridden or switched off.
 */
public abstract class class_3857 extends class_1676 {
    public class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_33571().field_1351 - 0.1D, owner.method_23321());
        setOwner(owner);
    }

    protected abstract class_1792 method_16942();

    /**
     * Always the default item here, unlike Minecraft's stored stack.
     */
    public class_1799 method_7495() {
        return new class_1799(method_16942());
    }

    @Override
    protected double method_7490() {
        return 0.03D;
    }
}

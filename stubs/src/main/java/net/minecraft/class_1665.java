package net.minecraft;

/**
 * Stand-in for Minecraft's PersistentProjectileEntity (class_1665), used as a plain arrow: it flies
 * with gravity 0.05, damages a living entity it hits (2 per block/tick of speed, rounded up) and
 * is then gone, or sticks in the solid block it hits (after the block's projectile-hit method).
 */
public class class_1665 extends class_1676 {
    private boolean inGround;

    public class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_33571().field_1351 - 0.1D, owner.method_23321());
        setOwner(owner);
    }

    @Override
    protected boolean canMove() {
        return !inGround;
    }

    @Override
    protected double method_7490() {
        return 0.05D;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        // 1.6 blocks/tick gives ceil(3.2) = 4; Minecraft may add a random critical bonus.
        float damage = (float) Math.ceil(getVelocity().method_1033() * 2.0D);
        entityHitResult.method_17782().method_5643(new class_1282(), damage);
        method_31472();
    }

    @Override
    protected void onBlockHit(class_3965 blockHitResult) {
        super.onBlockHit(blockHitResult);
        class_243 pos = blockHitResult.method_17784();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_18800(0.0D, 0.0D, 0.0D);
        inGround = true;
    }
}

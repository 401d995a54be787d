package net.minecraft;

/**
 * Stand-in for Minecraft's ProjectileEntity (class_1676): an entity with an owner that, each tick,
 * moves by its velocity (then gravity lowers the velocity) and collides with the first thing on
 * the segment travelled: a living entity's box (never the owner's) or a solid block.
 * method_7488 (onCollision) passes entity hits to method_7454 and block hits to the block's
 * projectile-hit method (class_2248.method_19286).
 */
public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() {
        return owner;
    }

    /** Sets who shot or threw it. */
    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (isRemoved() || !canMove()) {
            return;
        }
        class_243 start = method_19538();
        class_243 velocity = getVelocity();
        class_243 end = start.method_1019(velocity);
        class_239 hit = method_37908().raycastBlocks(start, end, true);
        if (hit.method_17783() == class_239.class_240.field_1333) {
            hit = null;
        } else {
            end = hit.method_17784();
        }
        class_3966 entityHit = findEntityHit(start, end);
        if (entityHit != null) {
            hit = entityHit;
        }
        if (hit != null) {
            method_7488(hit);
        }
        if (isRemoved() || !canMove()) {
            return;
        }
        class_243 next = start.method_1019(velocity);
        method_5814(next.field_1352, next.field_1351, next.field_1350);
        // No drag here; Minecraft's arrows also scale velocity by 0.99 each tick in air.
        method_18800(velocity.field_1352, velocity.field_1351 - getFinalGravity(), velocity.field_1350);
    }

    /** Whether the projectile still flies (arrows stuck in a block do not). */
    protected boolean canMove() {
        return true;
    }

    private class_3966 findEntityHit(class_243 start, class_243 end) {
        class_238 swept = new class_238(
                Math.min(start.field_1352, end.field_1352), Math.min(start.field_1351, end.field_1351),
                Math.min(start.field_1350, end.field_1350), Math.max(start.field_1352, end.field_1352),
                Math.max(start.field_1351, end.field_1351), Math.max(start.field_1350, end.field_1350))
                .method_1014(2.0D);
        class_3966 best = null;
        double bestT = Double.MAX_VALUE;
        for (class_1309 candidate : method_37908().method_8390(class_1309.class, swept,
                entity -> entity != owner && entity.method_5805() && !entity.method_7325())) {
            double t = class_1937.clip(candidate.getBoundingBox().method_1014(0.3D), start, end);
            if (t >= 0.0D && t < bestT) {
                bestT = t;
                class_243 point = start.method_1019(end.method_1020(start).method_1021(t));
                best = new class_3966(candidate, point);
            }
        }
        return best;
    }

    protected void method_7454(class_3966 entityHitResult) {
    }

    /** Hit a block: the block's projectile-hit method runs. */
    protected void onBlockHit(class_3965 blockHitResult) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(blockHitResult.method_17777());
        state.method_26204().method_19286(world, state, blockHitResult, this);
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult.method_17783() == class_239.class_240.ENTITY) {
            method_7454((class_3966) hitResult);
        } else if (hitResult.method_17783() == class_239.class_240.BLOCK) {
            onBlockHit((class_3965) hitResult);
        }
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's LivingEntity (class_1309): an entity with health (max 20 by default)
 * that damage lowers and that dies at zero, and a main-hand and off-hand stack. Living entities
 * keep their velocity as given (pushes are recorded) but do not move by themselves.
 */
public class class_1309 extends class_1297 {
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /** Current health. */
    public float getHealth() {
        return health;
    }

    /** Sets the health, kept within 0..max; at 0 the entity dies. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(maxHealth, health));
        // Minecraft's setHealth only clamps; death comes from the damage and tick code, not from
        // this check.
        if (this.health <= 0.0F) {
            die();
        }
    }

    /** True once health reached zero. */
    public boolean isDead() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !isDead();
    }

    /** Refused when invulnerable, removed or dead; otherwise lowers health by the amount. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (isInvulnerable() || isRemoved() || isDead()) {
            return false;
        }
        // Damage comes straight off health; Minecraft also applies armor and a hurt cooldown
        // first.
        setHealth(health - amount);
        return true;
    }

    @Override
    public void method_5768() {
        setHealth(0.0F);
    }

    private void die() {
        // A dead non-player entity leaves the world; a dead player stays (as not alive).
        if (!(this instanceof class_1657)) {
            method_31472();
        }
    }

    /** Living entities fall with 0.08 blocks/tick^2 unless no-gravity is set. */
    @Override
    protected double method_7490() {
        return 0.08D;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHandStack() : offHandStack();
    }

    /** Puts a stack into a hand. */
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        setHandStack(hand == class_1268.field_5808, stack);
    }

    public class_1799 method_6047() {
        return mainHandStack();
    }

    public class_1799 method_6079() {
        return offHandStack();
    }

    /** The main-hand stack (players read it from their inventory). */
    protected class_1799 mainHandStack() {
        return mainHand;
    }

    /** The off-hand stack (players read it from their inventory). */
    protected class_1799 offHandStack() {
        return offHand;
    }

    /** Stores a hand's stack (players store it in their inventory). */
    protected void setHandStack(boolean mainHand, class_1799 stack) {
        if (mainHand) {
            this.mainHand = stack;
        } else {
            this.offHand = stack;
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10549("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Health")) {
            this.health = (float) nbt.method_10574("Health");
        }
    }
}

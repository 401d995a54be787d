package net.minecraft;

/**
 * Stand-in for Minecraft's Explosion (class_1927): one explosion as the world applied it: who
 * caused it, where, its power, source type and whether it broke blocks.
 */
public class class_1927 {
    private final class_1297 entity;
    private final class_1282 damageSource;
    private final class_243 position;
    private final float power;
    private final boolean createFire;
    private final class_1937.class_7867 sourceType;
    private final boolean breaksBlocks;

    public class_1927(class_1297 entity, class_1282 damageSource, class_243 position, float power, boolean createFire,
            class_1937.class_7867 sourceType, boolean breaksBlocks) {
        this.entity = entity;
        this.damageSource = damageSource;
        this.position = position;
        this.power = power;
        this.createFire = createFire;
        this.sourceType = sourceType;
        this.breaksBlocks = breaksBlocks;
    }

    /** The entity that exploded (may be null). */
    public class_1297 getEntity() {
        return entity;
    }

    /** The damage source dealt to entities. */
    public class_1282 getDamageSource() {
        return damageSource;
    }

    /** The centre. */
    public class_243 getPosition() {
        return position;
    }

    /** The power (block radius; entities are hurt within twice it). */
    public float getPower() {
        return power;
    }

    /** Whether fire was asked for. */
    public boolean createsFire() {
        return createFire;
    }

    /** The source type given. */
    public class_1937.class_7867 getSourceType() {
        return sourceType;
    }

    /** Whether blocks were broken. */
    public boolean breaksBlocks() {
        return breaksBlocks;
    }
}

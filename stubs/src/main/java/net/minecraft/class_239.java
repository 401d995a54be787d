package net.minecraft;

/** Stand-in for Minecraft's HitResult (class_239): what a ray or a moving projectile hit, and where. */
public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    public abstract class_240 method_17783();

    public class_243 method_17784() {
        return pos;
    }

    /** Stand-in for HitResult.Type (class_240): nothing, a block or an entity. */
    public enum class_240 {
        field_1333,
        /** A block was hit. */
        BLOCK,
        /** An entity was hit. */
        ENTITY
    }
}

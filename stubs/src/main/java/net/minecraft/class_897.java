package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer (class_897): base of entity renderers, with a shadow radius. */
public abstract class class_897<T extends class_1297> {
    /** shadowRadius. */
    protected float field_4673;

    /**
     * The context is ignored, while Minecraft's renderer keeps its dispatcher and text renderer
     * from it.
     */
    protected class_897(class_5617.class_5618 context) {
    }

    /** render: the base draws nothing of its own (entities have no name labels here). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** getTexture. */
    public abstract class_2960 method_3931(T entity);
}

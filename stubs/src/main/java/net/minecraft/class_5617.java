package net.minecraft;

/** Stand-in for Minecraft's EntityRendererFactory (class_5617): makes an entity's renderer from a context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Stand-in for Minecraft's EntityRendererFactory.Context (class_5617.class_5618): what renderers are made with. */
    final class class_5618 {
    }
}

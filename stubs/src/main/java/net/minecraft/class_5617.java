package net.minecraft;

/** Stand-in for Minecraft's EntityRendererFactory (class_5617): makes an entity's renderer from a context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Stand-in for Minecraft's EntityRendererFactory.Context (class_5617.class_5618): the text renderer renderers use. */
    final class class_5618 {
        private final class_327 textRenderer;

        public class_5618(class_327 textRenderer) {
            this.textRenderer = textRenderer;
        }

        /** The text renderer entity renderers draw labels with. */
        public class_327 getTextRenderer() {
            return this.textRenderer;
        }
    }
}

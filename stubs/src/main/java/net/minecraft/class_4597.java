package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out a buffer per render layer. */
@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** A provider whose buffers take no vertices (the stand-in draws nothing into buffers). */
    static class_4597 discarding() {
        class_4588 buffer = new class_4588() {
        };
        return layer -> buffer;
    }
}

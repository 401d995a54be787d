package net.minecraft;

/** Stand-in for Minecraft's VertexConsumer (class_4588): receives nothing here; vertices are not drawn. */
public interface class_4588 {
}

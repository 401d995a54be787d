package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft's MatrixStack (class_4587): a stack of position matrices. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        this.stack.push(new class_4665(new Matrix4f()));
    }

    /** push: copies the top entry. */
    public void method_22903() {
        this.stack.push(new class_4665(new Matrix4f(this.stack.peek().position)));
    }

    /** pop. */
    public void method_22909() {
        if (this.stack.size() <= 1) {
            throw new IllegalStateException("Matrix stack underflow");
        }
        this.stack.pop();
    }

    /** translate. */
    public void method_22904(double x, double y, double z) {
        this.stack.peek().position.translate((float) x, (float) y, (float) z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        this.stack.peek().position.scale(x, y, z);
    }

    /** multiply by a rotation. */
    public void method_22907(Quaternionf rotation) {
        this.stack.peek().position.rotate(rotation);
    }

    /** peek. */
    public class_4665 method_23760() {
        return this.stack.peek();
    }

    /** Stand-in for Minecraft's MatrixStack.Entry (class_4587.class_4665). */
    public static final class class_4665 {
        /**
         * Only a position matrix is kept, unlike Minecraft, whose entries also hold a normal
         * matrix that scaling and rotating update.
         */
        private final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** getPositionMatrix. */
        public Matrix4f method_23761() {
            return this.position;
        }
    }
}

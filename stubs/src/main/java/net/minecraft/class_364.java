package net.minecraft;

/** Stand-in for Minecraft's Element (class_364): something on a screen that takes mouse and key input. */
public interface class_364 {
    /** mouseClicked. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged. */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** mouseReleased. */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** charTyped. */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** keyPressed. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** Whether the point lies on this element. */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    /** Gives or takes the keyboard focus. */
    default void setFocused(boolean focused) {
    }

    /** Whether this element has the keyboard focus. */
    default boolean isFocused() {
        // Always false here; Minecraft's Element leaves its focus methods abstract.
        return false;
    }
}

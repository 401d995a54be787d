package net.minecraft;

/** Stand-in for Minecraft's KeyBinding (class_304): a named key whose pressed state the game sets. */
public class class_304 {
    private final String translationKey;
    private volatile boolean pressed;

    public class_304(String translationKey) {
        this.translationKey = translationKey;
    }

    /** isPressed. */
    public boolean method_1434() {
        return this.pressed;
    }

    /** Holds (true) or releases (false) the key; the stand-in game calls it. */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}

package net.minecraft;

/** Stand-in for Minecraft's BlockEntity (class_2586): extra data at a block position (none unless set on the world). */
public class class_2586 {
    /**
     * Keeps neither argument, whereas Minecraft's block entity stores both.
     */
    public class_2586(class_2338 pos, class_2680 state) {
    }
}

package net.minecraft;

import org.joml.Matrix4f;
import standin.Drawn;

/**
 * Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font (6 px a character, 9 px
 * high); world text drawn with method_30882 is recorded as a "world-text" Drawn at the matrix's
 * translation (relative to the camera) plus the camera position.
 */
public class class_327 {
    /** Width of every character in pixels. */
    public static final int CHAR_WIDTH = 6;

    /** fontHeight. */
    public final int field_2000 = 9;

    /** getWidth of a plain string. */
    public int method_1727(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** getWidth of a text. */
    public int method_27525(class_5348 text) {
        return text == null ? 0 : method_1727(text.getString());
    }

    /** draw in the world: records the text at the matrix translation; returns the end x. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        String string = text.getString();
        // x, y, shadow, background and light are ignored here; Minecraft uses them.
        Drawn.addRelativeToCamera("world-text", string, matrix.m30(), matrix.m31(), matrix.m32(), color);
        return (int) x + method_1727(string);
    }

    /** Stand-in for Minecraft's TextRenderer.TextLayerType (class_327.class_6415). */
    public enum class_6415 {
        /** NORMAL. */
        field_33993,
        /** SEE_THROUGH. */
        field_33994
    }
}

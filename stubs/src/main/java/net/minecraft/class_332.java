package net.minecraft;

import standin.Drawn;

/**
 * Stand-in for Minecraft's DrawContext (class_332): screen drawing recorded into the current
 * standin.Drawn frame (texts as "text" at their left x and top y, rectangles as "fill" at their
 * top-left corner).
 */
public class class_332 {
    private final class_310 client;

    public class_332(class_310 client) {
        this.client = client;
    }

    /** The client's text renderer, for widgets that draw their captions. */
    public class_327 getTextRenderer() {
        return this.client.field_1772;
    }

    /** fill. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Drawn.add(new Drawn("fill", null, Math.min(x1, x2), Math.min(y1, y2), 0, color));
    }

    /** drawBorder: four one-pixel fills. */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** drawTextWithShadow; returns the x after the text. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        Drawn.add(new Drawn("text", text, x, y, 0, color));
        return x + textRenderer.method_1727(text);
    }

    /** drawCenteredTextWithShadow. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_25303(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color);
    }
}

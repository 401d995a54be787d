package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Sizing;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;

/** Stand-in for owo-lib's Components: makers of the basic components. */
public final class Components {
    private static final class_327 FALLBACK_TEXT_RENDERER = new class_327();

    public static ButtonComponent button(class_2561 message, Consumer<ButtonComponent> onPress) {
        return new ButtonComponent(message, onPress);
    }

    public static LabelComponent label(class_2561 text) {
        return new LabelComponent(text);
    }

    public static TextBoxComponent textBox(Sizing horizontalSizing) {
        return new TextBoxComponent(horizontalSizing);
    }

    /** The client's text renderer (a plain one before the client exists), for measuring. */
    static class_327 textRenderer() {
        class_310 client = class_310.method_1551();
        return client != null ? client.field_1772 : FALLBACK_TEXT_RENDERER;
    }
}

package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Stand-in for owo-lib's ButtonComponent: a ButtonWidget that is also a Component; a left press on
 * it runs its action. Content size: the caption's width plus 8 by 20.
 */
public class ButtonComponent extends class_4185 implements WidgetComponent {
    private final State state = new State();
    private Renderer renderer = Renderer.flat(0xFF5A5A5A, 0xFF707070, 0xFF303030);

    protected ButtonComponent(class_2561 message, Consumer<ButtonComponent> onPress) {
        super(0, 0, 0, 0, message, button -> onPress.accept((ButtonComponent) button));
    }

    /** Sets how the button's background is drawn. */
    public ButtonComponent renderer(Renderer renderer) {
        this.renderer = renderer;
        return this;
    }

    @Override
    public State state() {
        return this.state;
    }

    @Override
    public void inflate(int spaceWidth, int spaceHeight) {
        int captionWidth = Components.textRenderer().method_27525(getMessage());
        setDimensions(horizontalSizing().resolve(spaceWidth, captionWidth + 8), verticalSizing().resolve(spaceHeight, 20));
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        this.renderer.draw(context, this);
        context.method_27534(context.getTextRenderer(), getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        draw(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean onMouseUp(double mouseX, double mouseY, int button) {
        return method_25406(mouseX, mouseY, button);
    }

    /** Stand-in for owo-lib's ButtonComponent.Renderer: draws a button's background. */
    @FunctionalInterface
    public interface Renderer {
        void draw(class_332 context, ButtonComponent button);

        /** A flat rectangle in the colour (the hovered and disabled colours are kept for those states). */
        static Renderer flat(int color, int hoveredColor, int disabledColor) {
            // hoveredColor and disabledColor are ignored in this stub, which always fills color;
            // owo-lib uses them while the button is hovered or inactive.
            return (context, button) -> context.method_25294(button.getX(), button.getY(),
                    button.getX() + button.getWidth(), button.getY() + button.getHeight(), color);
        }
    }
}

package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Sizing;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Stand-in for owo-lib's TextBoxComponent: a TextFieldWidget that is also a Component; a click
 * gives it the focus, then typed characters and keys edit it. Content height 20.
 */
public class TextBoxComponent extends class_342 implements WidgetComponent {
    private final State state = new State();

    protected TextBoxComponent(Sizing horizontalSizing) {
        super(Components.textRenderer(), 0, 0, 0, 0, class_2561.method_43470(""));
        sizing(horizontalSizing, Sizing.content());
    }

    @Override
    public State state() {
        return this.state;
    }

    @Override
    public void inflate(int spaceWidth, int spaceHeight) {
        setDimensions(horizontalSizing().resolve(spaceWidth, Components.textRenderer().method_1727(method_1882()) + 8),
                verticalSizing().resolve(spaceHeight, 20));
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        return method_25400(chr, modifiers);
    }

    @Override
    public boolean onKeyPress(int keyCode, int scanCode, int modifiers) {
        return method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean canFocus() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused) {
        setFocused(focused);
    }
}

package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.ParentComponent;
import io.wispforest.owo.ui.core.Positioning;
import io.wispforest.owo.ui.core.Sizing;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import standin.Widget;

/**
 * Stand-in for owo-lib's TextBoxComponent: a TextFieldWidget that is also a Component; a click
 * gives it the focus, then typed characters and keys edit it. Content height 20.
 */
public class TextBoxComponent extends class_342 implements Component {
    private Sizing horizontalSizing;
    private Sizing verticalSizing = Sizing.content();
    private Positioning positioning = Positioning.layout();
    private ParentComponent parent;
    private class_2561 tooltip;

    protected TextBoxComponent(Sizing horizontalSizing) {
        super(Components.textRenderer(), 0, 0, 0, 0, class_2561.method_43470(""));
        this.horizontalSizing = horizontalSizing;
    }

    @Override
    public Component sizing(Sizing horizontalSizing, Sizing verticalSizing) {
        this.horizontalSizing = horizontalSizing;
        this.verticalSizing = verticalSizing;
        return this;
    }

    @Override
    public Sizing horizontalSizing() {
        return this.horizontalSizing;
    }

    @Override
    public Sizing verticalSizing() {
        return this.verticalSizing;
    }

    @Override
    public Component positioning(Positioning positioning) {
        this.positioning = positioning;
        return this;
    }

    @Override
    public Positioning positioning() {
        return this.positioning;
    }

    @Override
    public Component tooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    @Override
    public int x() {
        return getX();
    }

    @Override
    public int y() {
        return getY();
    }

    @Override
    public int width() {
        return getWidth();
    }

    @Override
    public int height() {
        return getHeight();
    }

    @Override
    public ParentComponent parent() {
        return this.parent;
    }

    @Override
    public void setParent(ParentComponent parent) {
        this.parent = parent;
    }

    @Override
    public void inflate(int spaceWidth, int spaceHeight) {
        setDimensions(this.horizontalSizing.resolve(spaceWidth, Components.textRenderer().method_1727(method_1882()) + 8),
                this.verticalSizing.resolve(spaceHeight, 20));
    }

    @Override
    public void moveTo(int x, int y) {
        setPosition(x, y);
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void collectWidgets(List<Widget> widgets) {
        widgets.add(new Widget(widgetLabel(), getX(), getY(), getWidth(), getHeight()));
    }

    @Override
    public boolean onMouseDown(double mouseX, double mouseY, int button) {
        return method_25402(mouseX, mouseY, button);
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

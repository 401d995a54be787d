package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.Widget;

/**
 * Stand-in for Minecraft's Screen (class_437): opened with the client and a size, it builds its
 * children in init, routes mouse input to the child under the pointer (which takes the focus) and
 * keys and typed characters to the focused child, renders its drawable widgets and closes back to
 * no screen.
 */
public abstract class class_437 implements class_364 {
    /** title. */
    protected final class_2561 field_22785;
    /** client. */
    protected class_310 field_22787;
    /** width. */
    protected int field_22789;
    /** height. */
    protected int field_22790;
    /** textRenderer. */
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** The screen's title. */
    public class_2561 getTitle() {
        return this.field_22785;
    }

    /** init(client, width, height): sets the fields, clears the children and calls init(). */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        this.focused = null;
        this.dragging = false;
        method_25426();
    }

    /** init: subclasses add their widgets here. */
    protected void method_25426() {
    }

    /** addDrawableChild. */
    protected <T extends class_364> T method_37063(T child) {
        this.children.add(child);
        return child;
    }

    /** setInitialFocus. */
    protected void method_48265(class_364 element) {
        setFocusedChild(element);
    }

    private void setFocusedChild(class_364 element) {
        if (this.focused == element) {
            return;
        }
        if (this.focused != null) {
            this.focused.setFocused(false);
        }
        this.focused = element;
        if (element != null) {
            element.setFocused(true);
        }
    }

    /** render: draws the drawable children in the order they were added. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(this.children)) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    /** renderBackground: darkens the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
    }

    /** shouldPause. */
    public boolean method_25421() {
        return true;
    }

    /** tick. */
    public void method_25393() {
    }

    /** close: back to no screen. */
    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(this.children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocusedChild(child);
                if (button == 0) {
                    this.dragging = true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.focused != null && this.dragging && button == 0) {
            return this.focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && this.dragging) {
            this.dragging = false;
            if (this.focused != null) {
                return this.focused.method_25406(mouseX, mouseY, button);
            }
        }
        // Tries every child under the pointer; Minecraft tries only the first hovered child.
        for (class_364 child : List.copyOf(this.children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25406(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** charTyped goes to the focused child. */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        return this.focused != null && this.focused.method_25400(chr, modifiers);
    }

    /** keyPressed: Escape (256) closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Always closes on Escape; Minecraft first asks shouldCloseOnEsc and also moves focus on
        // Tab and arrow keys.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return this.focused != null && this.focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** Every labelled widget on the screen, in the order they were added (see standin.Widget). */
    public List<Widget> widgets() {
        List<Widget> widgets = new ArrayList<>();
        for (class_364 child : this.children) {
            if (child instanceof class_339 widget) {
                widgets.add(new Widget(widget.widgetLabel(), widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()));
            }
        }
        return widgets;
    }
}

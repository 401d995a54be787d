package net.minecraft;

/**
 * Stand-in for Minecraft's ClickableWidget (class_339): a rectangle with a message that is clicked
 * with the left button, can hold focus and renders into a DrawContext.
 */
public abstract class class_339 implements class_364 {
    private int x;
    private int y;
    private int width;
    private int height;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** Moves the widget's top-left corner. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Resizes the widget. */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** setMessage. */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** The widget's message (a button's caption). */
    public class_2561 getMessage() {
        return this.message;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    /** A left click on the widget calls onClick and is taken. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // This stub has no active or visible check and plays no click sound. Minecraft's widget
        // checks both and plays the button sound before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    /** What a left click on the widget does. */
    protected void onClick(double mouseX, double mouseY) {
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return this.focused;
    }

    /** render (Drawable). */
    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    /** The label the stand-in game knows this widget by (see standin.Widget). */
    public String widgetLabel() {
        return this.message == null ? "" : this.message.getString();
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's TextFieldWidget (class_342): an editable line of text with a cursor, a
 * maximum length (32 unless set) and a placeholder shown while empty.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setText: cut to the maximum length, cursor at the end. */
    public void method_1852(String text) {
        String value = text == null ? "" : text;
        this.text = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        // No text predicate or change listener here; Minecraft's field checks the first and calls
        // the second.
        this.cursor = this.text.length();
    }

    /** getText. */
    public String method_1882() {
        return this.text;
    }

    /** setMaxLength: a longer text is cut. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (this.text.length() > maxLength) {
            this.text = this.text.substring(0, maxLength);
            this.cursor = Math.min(this.cursor, this.text.length());
        }
    }

    /** setPlaceholder. */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Typing a valid character inserts it at the cursor while the maximum length allows. */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (chr < ' ' || chr == 127 || chr == '\u00a7') {
            return false;
        }
        if (this.text.length() < this.maxLength) {
            this.text = this.text.substring(0, this.cursor) + chr + this.text.substring(this.cursor);
            this.cursor++;
        }
        return true;
    }

    /** Backspace (259), Delete (261), Right (262), Left (263), Home (268) and End (269) edit and move the cursor. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Modifiers are ignored here. With Ctrl, Minecraft's field also selects all, copies, cuts,
        // pastes, and deletes or moves by words. With Shift, it selects.
        switch (keyCode) {
            case 259 -> {
                if (this.cursor > 0) {
                    this.text = this.text.substring(0, this.cursor - 1) + this.text.substring(this.cursor);
                    this.cursor--;
                }
            }
            case 261 -> {
                if (this.cursor < this.text.length()) {
                    this.text = this.text.substring(0, this.cursor) + this.text.substring(this.cursor + 1);
                }
            }
            case 262 -> this.cursor = Math.min(this.text.length(), this.cursor + 1);
            case 263 -> this.cursor = Math.max(0, this.cursor - 1);
            case 268 -> this.cursor = 0;
            case 269 -> this.cursor = this.text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click puts the cursor at the clicked character (the end when past the text). */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        int index = (int) Math.round((mouseX - (getX() + 4)) / class_327.CHAR_WIDTH);
        this.cursor = Math.max(0, Math.min(this.text.length(), index));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        context.method_49601(getX(), getY(), getWidth(), getHeight(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int textY = getY() + (getHeight() - 8) / 2;
        if (this.text.isEmpty() && this.placeholder != null) {
            context.method_25303(this.textRenderer, this.placeholder.getString(), getX() + 4, textY, 0xFF707070);
        } else {
            context.method_25303(this.textRenderer, this.text, getX() + 4, textY, 0xFFE0E0E0);
        }
    }

    /** Known by its text, or by its placeholder while empty. */
    @Override
    public String widgetLabel() {
        if (this.text.isEmpty()) {
            return this.placeholder == null ? "" : this.placeholder.getString();
        }
        return this.text;
    }
}

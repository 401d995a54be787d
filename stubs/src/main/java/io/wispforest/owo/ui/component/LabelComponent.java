package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.core.Color;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import standin.Widget;

/**
 * Stand-in for owo-lib's LabelComponent: text in a colour, wrapped at word breaks to its maximum
 * width (and the space offered); content size: the widest line by 9 pixels a line.
 */
public class LabelComponent extends BaseComponent {
    private final class_2561 text;
    private Color color = Color.ofArgb(0xFFFFFFFF);
    private int maxWidth = Integer.MAX_VALUE;
    private List<String> lines = List.of();

    protected LabelComponent(class_2561 text) {
        this.text = text;
    }

    public LabelComponent color(Color color) {
        this.color = color;
        return this;
    }

    public LabelComponent maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** Whether the text has a shadow (drawn the same either way here). */
    public LabelComponent shadow(boolean shadow) {
        return this;
    }

    @Override
    protected int contentWidth(int spaceWidth) {
        int limit = Math.min(this.maxWidth, spaceWidth > 0 ? spaceWidth : Integer.MAX_VALUE);
        this.lines = wrap(this.text.getString(), Math.max(limit, class_327.CHAR_WIDTH));
        int widest = 0;
        for (String line : this.lines) {
            widest = Math.max(widest, Components.textRenderer().method_1727(line));
        }
        return widest;
    }

    @Override
    protected int contentHeight(int width) {
        return this.lines.size() * Components.textRenderer().field_2000;
    }

    /** Splits the text into lines no wider than the limit, breaking at spaces (or inside a too-long word). */
    private static List<String> wrap(String text, int limit) {
        List<String> result = new ArrayList<>();
        int perLine = Math.max(1, limit / class_327.CHAR_WIDTH);
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                if (cut <= 0) {
                    result.add(rest.substring(0, perLine));
                    rest = rest.substring(perLine);
                } else {
                    result.add(rest.substring(0, cut));
                    rest = rest.substring(cut + 1);
                }
            }
            result.add(rest);
        }
        return result;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        int lineY = this.y;
        for (String line : this.lines) {
            context.method_25303(context.getTextRenderer(), line, this.x, lineY, this.color.argb());
            lineY += context.getTextRenderer().field_2000;
        }
    }

    @Override
    public void collectWidgets(List<Widget> widgets) {
        widgets.add(new Widget(this.text.getString(), this.x, this.y, this.width, this.height));
    }
}

package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.ParentComponent;
import io.wispforest.owo.ui.core.Positioning;
import io.wispforest.owo.ui.core.Sizing;
import net.minecraft.class_2561;

/**
 * Stand-in for owo-lib's BaseComponent: keeps a component's sizing (content by default),
 * positioning, parent, tooltip and laid-out bounds; subclasses give their content size and draw.
 */
public abstract class BaseComponent implements Component {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Sizing horizontalSizing = Sizing.content();
    protected Sizing verticalSizing = Sizing.content();
    protected Positioning positioning = Positioning.layout();
    protected ParentComponent parent;
    protected class_2561 tooltip;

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
        return this.x;
    }

    @Override
    public int y() {
        return this.y;
    }

    @Override
    public int width() {
        return this.width;
    }

    @Override
    public int height() {
        return this.height;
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
        this.width = this.horizontalSizing.resolve(spaceWidth, contentWidth(spaceWidth));
        this.height = this.verticalSizing.resolve(spaceHeight, contentHeight(this.width));
    }

    @Override
    public void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The width of the content, given the space offered. */
    protected abstract int contentWidth(int spaceWidth);

    /** The height of the content at the given width. */
    protected abstract int contentHeight(int width);
}

package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;

/**
 * Stand-in for owo-lib's BaseComponent: keeps a component's state (sizing, positioning, parent) and
 * laid-out bounds; subclasses give their content size and draw.
 */
public abstract class BaseComponent implements Component {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private final State state = new State();

    @Override
    public State state() {
        return this.state;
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
    public void inflate(int spaceWidth, int spaceHeight) {
        this.width = horizontalSizing().resolve(spaceWidth, contentWidth(spaceWidth));
        this.height = verticalSizing().resolve(spaceHeight, contentHeight(this.width));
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

package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.ParentComponent;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_332;
import standin.Widget;

/**
 * Stand-in for owo-lib's BaseParentComponent: children, padding, surface and vertical
 * alignment. Layout: the parent's size comes from its sizing (content: its children's extent plus
 * padding), but never less high than its content; subclasses place the children that follow the
 * layout (offsets from the content corner), children with relative or absolute positioning are
 * placed over the content area.
 */
public abstract class BaseParentComponent extends BaseComponent implements ParentComponent {
    protected final List<Component> children = new ArrayList<>();
    protected Insets padding = Insets.none();
    protected Surface surface = Surface.BLANK;
    protected VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
    private final List<int[]> offsets = new ArrayList<>();

    protected BaseParentComponent(io.wispforest.owo.ui.core.Sizing horizontalSizing, io.wispforest.owo.ui.core.Sizing verticalSizing) {
        sizing(horizontalSizing, verticalSizing);
    }

    @Override
    public List<Component> children() {
        return this.children;
    }

    /** Adds a child at the end. */
    protected void addChild(Component child) {
        child.setParent(this);
        this.children.add(child);
    }

    @Override
    public void removeChild(Component child) {
        if (this.children.remove(child)) {
            child.setParent(null);
        }
    }

    /** Removes every child. */
    public void clearChildren() {
        for (Component child : this.children) {
            child.setParent(null);
        }
        this.children.clear();
    }

    public BaseParentComponent padding(Insets padding) {
        this.padding = padding;
        return this;
    }

    public BaseParentComponent surface(Surface surface) {
        this.surface = surface;
        return this;
    }

    /** Whether children may draw outside; nothing is clipped here, so it changes nothing. */
    public BaseParentComponent allowOverflow(boolean allowOverflow) {
        return this;
    }

    public BaseParentComponent verticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        return this;
    }

    @Override
    public void inflate(int spaceWidth, int spaceHeight) {
        boolean contentWidth = horizontalSizing().isContent();
        boolean contentHeight = verticalSizing().isContent();
        int ownWidth = contentWidth ? spaceWidth : horizontalSizing().resolve(spaceWidth, 0);
        int ownHeight = contentHeight ? spaceHeight : verticalSizing().resolve(spaceHeight, 0);
        int innerWidth = Math.max(0, ownWidth - this.padding.horizontal());
        int innerHeight = Math.max(0, ownHeight - this.padding.vertical());

        List<Component> flowing = new ArrayList<>();
        int positionedHeight = 0;
        for (Component child : this.children) {
            if (child.positioning().isLayout()) {
                flowing.add(child);
            } else {
                child.inflate(innerWidth, innerHeight);
                positionedHeight = Math.max(positionedHeight, child.height());
            }
        }
        this.offsets.clear();
        int[] extent = layoutChildren(flowing, innerWidth, innerHeight, this.offsets);
        // Nothing scrolls or clips here, so a parent is never shorter than its content: content
        // that does not fit makes the parent taller (and pushes what follows down) instead of
        // overlapping it, which keeps every component reachable by the pointer.
        int neededHeight = Math.max(extent[1], positionedHeight) + this.padding.vertical();
        this.width = contentWidth ? extent[0] + this.padding.horizontal() : ownWidth;
        this.height = contentHeight ? neededHeight : Math.max(ownHeight, neededHeight);
    }

    /**
     * Sizes the children that follow the layout within the content space and writes each one's
     * placement {x offset, y offset, height of the cell it is aligned in (-1: the content height)};
     * returns the content's {width, height}.
     */
    protected abstract int[] layoutChildren(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements);

    @Override
    public void moveTo(int x, int y) {
        super.moveTo(x, y);
        int contentX = x + this.padding.left();
        int contentY = y + this.padding.top();
        int innerWidth = Math.max(0, this.width - this.padding.horizontal());
        int innerHeight = Math.max(0, this.height - this.padding.vertical());
        int index = 0;
        for (Component child : this.children) {
            if (child.positioning().isLayout()) {
                if (index >= this.offsets.size()) {
                    continue;
                }
                int[] placement = this.offsets.get(index++);
                int cellHeight = placement[2] < 0 ? innerHeight : placement[2];
                child.moveTo(contentX + placement[0], contentY + placement[1] + this.verticalAlignment.align(child.height(), cellHeight));
            } else {
                child.moveTo(child.positioning().placeX(x, contentX, innerWidth, child.width()),
                        child.positioning().placeY(y, contentY, innerHeight, child.height()));
            }
        }
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        this.surface.draw(context, this);
        for (Component child : List.copyOf(this.children)) {
            child.draw(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public void collectWidgets(List<Widget> widgets) {
        for (Component child : this.children) {
            child.collectWidgets(widgets);
        }
    }

    @Override
    protected int contentWidth(int spaceWidth) {
        return this.width;
    }

    @Override
    protected int contentHeight(int width) {
        return this.height;
    }
}

package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseParentComponent;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Sizing;
import java.util.List;

/** Stand-in for owo-lib's StackLayout: children on top of each other, each from the content corner; later ones on top. */
public class StackLayout extends BaseParentComponent {
    protected StackLayout(Sizing horizontalSizing, Sizing verticalSizing) {
        super(horizontalSizing, verticalSizing);
    }

    /** Adds a child on top. */
    public StackLayout child(Component child) {
        addChild(child);
        return this;
    }

    @Override
    protected int[] layoutChildren(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements) {
        int width = 0;
        int height = 0;
        for (Component child : children) {
            child.inflate(innerWidth, innerHeight);
            placements.add(new int[] {0, 0, -1});
            width = Math.max(width, child.width());
            height = Math.max(height, child.height());
        }
        return new int[] {width, height};
    }
}

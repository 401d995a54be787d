package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseParentComponent;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Sizing;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for owo-lib's FlowLayout: children one after another with a gap - top to bottom
 * (vertical), left to right (horizontal), or left to right wrapping to a new row when the row is
 * full (ltr text). On the flow's axis, children sized expand share what the others leave.
 */
public class FlowLayout extends BaseParentComponent {
    private final Algorithm algorithm;
    protected int gap;

    protected FlowLayout(Sizing horizontalSizing, Sizing verticalSizing, Algorithm algorithm) {
        super(horizontalSizing, verticalSizing);
        this.algorithm = algorithm;
    }

    /** Adds a child at the end. */
    public FlowLayout child(Component child) {
        addChild(child);
        return this;
    }

    /** Pixels between neighbouring children (and between wrapped rows). */
    public FlowLayout gap(int gap) {
        this.gap = gap;
        return this;
    }

    @Override
    protected int[] layoutChildren(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements) {
        return switch (this.algorithm) {
            case VERTICAL -> layoutLine(children, innerWidth, innerHeight, placements, false);
            case HORIZONTAL -> layoutLine(children, innerWidth, innerHeight, placements, true);
            case LTR_TEXT -> layoutWrapped(children, innerWidth, innerHeight, placements);
        };
    }

    private int[] layoutLine(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements, boolean horizontal) {
        int mainSpace = horizontal ? innerWidth : innerHeight;
        int used = 0;
        List<Component> expanding = new ArrayList<>();
        for (Component child : children) {
            boolean expands = horizontal ? child.horizontalSizing().isExpand() : child.verticalSizing().isExpand();
            if (expands) {
                expanding.add(child);
            } else {
                child.inflate(innerWidth, innerHeight);
                used += horizontal ? child.width() : child.height();
            }
        }
        int gaps = Math.max(0, children.size() - 1) * this.gap;
        int remaining = Math.max(0, mainSpace - used - gaps);
        for (Component child : expanding) {
            if (horizontal) {
                child.inflate(remaining, innerHeight);
            } else {
                child.inflate(innerWidth, remaining);
            }
        }
        int cursor = 0;
        int crossExtent = 0;
        for (Component child : children) {
            if (horizontal) {
                placements.add(new int[] {cursor, 0, -1});
                cursor += child.width() + this.gap;
                crossExtent = Math.max(crossExtent, child.height());
            } else {
                placements.add(new int[] {0, cursor, child.height()});
                cursor += child.height() + this.gap;
                crossExtent = Math.max(crossExtent, child.width());
            }
        }
        int mainExtent = children.isEmpty() ? 0 : cursor - this.gap;
        return horizontal ? new int[] {mainExtent, crossExtent} : new int[] {crossExtent, mainExtent};
    }

    private int[] layoutWrapped(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        List<int[]> row = new ArrayList<>();
        for (Component child : children) {
            child.inflate(innerWidth, innerHeight);
            if (x > 0 && x + child.width() > innerWidth) {
                for (int[] placement : row) {
                    placement[2] = rowHeight;
                }
                row.clear();
                y += rowHeight + this.gap;
                x = 0;
                rowHeight = 0;
            }
            int[] placement = {x, y, 0};
            placements.add(placement);
            row.add(placement);
            x += child.width();
            widest = Math.max(widest, x);
            x += this.gap;
            rowHeight = Math.max(rowHeight, child.height());
        }
        for (int[] placement : row) {
            placement[2] = rowHeight;
        }
        return new int[] {widest, children.isEmpty() ? 0 : y + rowHeight};
    }

    /** How a flow places its children. */
    public enum Algorithm {
        VERTICAL, HORIZONTAL, LTR_TEXT
    }
}

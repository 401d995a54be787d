package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseParentComponent;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Sizing;
import java.util.List;

/**
 * Stand-in for owo-lib's ScrollContainer: holds one child laid out at its full content height from
 * the container's top (not scrolled, not clipped, no scrollbar drawn).
 */
public class ScrollContainer<C extends Component> extends BaseParentComponent {
    protected ScrollContainer(Sizing horizontalSizing, Sizing verticalSizing, C child) {
        super(horizontalSizing, verticalSizing);
        addChild(child);
    }

    /** The scrollbar's look (no scrollbar is drawn here). */
    public ScrollContainer<C> scrollbar(Scrollbar scrollbar) {
        return this;
    }

    /** Width of the scrollbar in pixels (no scrollbar is drawn here). */
    public ScrollContainer<C> scrollbarThiccness(int thiccness) {
        return this;
    }

    @Override
    protected int[] layoutChildren(List<Component> children, int innerWidth, int innerHeight, List<int[]> placements) {
        int width = 0;
        int height = 0;
        for (Component each : children) {
            each.inflate(innerWidth, innerHeight);
            placements.add(new int[] {0, 0, each.height()});
            width = Math.max(width, each.width());
            height = Math.max(height, each.height());
        }
        return new int[] {width, height};
    }

    /** Stand-in for owo-lib's ScrollContainer.Scrollbar: the look of the scrollbar. */
    public interface Scrollbar {
        static Scrollbar vanillaFlat() {
            return new Scrollbar() {
            };
        }
    }
}

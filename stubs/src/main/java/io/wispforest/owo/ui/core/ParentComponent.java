package io.wispforest.owo.ui.core;

import java.util.List;

/** Stand-in for owo-lib's ParentComponent: a component that holds and lays out children. */
public interface ParentComponent extends Component {
    /** The children, in the order they were added (drawn in this order, hit last-first). */
    List<Component> children();

    /** Removes the component from the children. */
    void removeChild(Component child);
}

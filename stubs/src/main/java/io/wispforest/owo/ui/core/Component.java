package io.wispforest.owo.ui.core;

import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import standin.Widget;

/**
 * Stand-in for owo-lib's Component: something in an owo UI tree with a sizing, a positioning and,
 * once laid out, a position and size in screen pixels; it draws itself and may take mouse and key
 * input. Input coordinates are screen coordinates.
 */
public interface Component {
    /** The sizing, positioning and parent this component keeps. */
    State state();

    /** Sets how the width and the height are found. */
    default Component sizing(Sizing horizontalSizing, Sizing verticalSizing) {
        state().horizontalSizing = horizontalSizing;
        state().verticalSizing = verticalSizing;
        return this;
    }

    default Sizing horizontalSizing() {
        return state().horizontalSizing;
    }

    default Sizing verticalSizing() {
        return state().verticalSizing;
    }

    default Component positioning(Positioning positioning) {
        state().positioning = positioning;
        return this;
    }

    default Positioning positioning() {
        return state().positioning;
    }

    /** Sets the text shown when the pointer rests on the component (the stand-in shows no tooltips). */
    default Component tooltip(class_2561 tooltip) {
        return this;
    }

    int x();

    int y();

    int width();

    int height();

    default boolean isInBoundingBox(double x, double y) {
        return x >= x() && x < x() + width() && y >= y() && y < y() + height();
    }

    /** The parent this component was added to, or null. */
    default ParentComponent parent() {
        return state().parent;
    }

    /** Records the parent this component was added to (null when removed). */
    default void setParent(ParentComponent parent) {
        state().parent = parent;
    }

    /** Works out the size from the sizing, given the parent's content space (or a flow's left-over space for expand). */
    void inflate(int spaceWidth, int spaceHeight);

    /** Places the component's top-left corner (parents place their children too). */
    void moveTo(int x, int y);

    /** Draws the component. */
    void draw(class_332 context, int mouseX, int mouseY, float delta);

    /** Adds the labelled things of this component (and its children) to the list. */
    default void collectWidgets(List<Widget> widgets) {
    }

    /** A mouse button went down on the component; true when taken. */
    default boolean onMouseDown(double mouseX, double mouseY, int button) {
        return false;
    }

    /** The pointer moved with a button held after a press this component took. */
    default boolean onMouseDrag(double mouseX, double mouseY, double deltaX, double deltaY, int button) {
        return false;
    }

    /** The button of a press this component took went up. */
    default boolean onMouseUp(double mouseX, double mouseY, int button) {
        return false;
    }

    /** A character was typed while the component has the focus. */
    default boolean onCharTyped(char chr, int modifiers) {
        return false;
    }

    /** A key was pressed while the component has the focus. */
    default boolean onKeyPress(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** Whether a click gives this component the keyboard focus. */
    default boolean canFocus() {
        return false;
    }

    /** The component gained or lost the keyboard focus. */
    default void onFocusChanged(boolean focused) {
    }

    /** What every component keeps: its sizing (content by default), positioning (layout by default) and parent. */
    final class State {
        private Sizing horizontalSizing = Sizing.content();
        private Sizing verticalSizing = Sizing.content();
        private Positioning positioning = Positioning.layout();
        private ParentComponent parent;
    }
}

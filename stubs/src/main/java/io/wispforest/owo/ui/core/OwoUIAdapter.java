package io.wispforest.owo.ui.core;

import java.util.function.BiFunction;
import net.minecraft.class_437;

/**
 * Stand-in for owo-lib's OwoUIAdapter: holds a screen's root component and lays the tree out over
 * the screen's size.
 */
public class OwoUIAdapter<R extends ParentComponent> {
    public final R rootComponent;
    private int width;
    private int height;

    private OwoUIAdapter(R rootComponent) {
        this.rootComponent = rootComponent;
    }

    /** An adapter whose root the maker creates with fill sizing on both axes. */
    public static <R extends ParentComponent> OwoUIAdapter<R> create(class_437 screen, BiFunction<Sizing, Sizing, R> rootComponentMaker) {
        return new OwoUIAdapter<>(rootComponentMaker.apply(Sizing.fill(), Sizing.fill()));
    }

    /** Sets the size the tree is laid out over (the screen's size). */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Lays the whole tree out: sizes first, then positions from the screen's top-left corner. */
    public void inflateAndMount() {
        this.rootComponent.inflate(this.width, this.height);
        this.rootComponent.moveTo(0, 0);
    }
}

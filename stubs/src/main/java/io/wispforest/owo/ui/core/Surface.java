package io.wispforest.owo.ui.core;

import net.minecraft.class_332;

/** Stand-in for owo-lib's Surface: what a component draws behind its content. */
@FunctionalInterface
public interface Surface {
    /** Draws nothing. */
    Surface BLANK = (context, component) -> {
    };

    void draw(class_332 context, Component component);

    /** A rectangle of one colour over the whole component. */
    static Surface flat(int color) {
        return (context, component) -> context.method_25294(component.x(), component.y(),
                component.x() + component.width(), component.y() + component.height(), color);
    }

    /** A one-pixel border around the component. */
    static Surface outline(int color) {
        return (context, component) -> context.method_49601(component.x(), component.y(), component.width(), component.height(), color);
    }

    /** This surface, then the other one on top. */
    default Surface and(Surface other) {
        return (context, component) -> {
            draw(context, component);
            other.draw(context, component);
        };
    }
}

package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

import java.util.List;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Stand-in for Cobblemon's PosableModel: a model drawn with a render context and a layer context.
 * The stand-in loads no model geometry, so a model has no parts and render draws nothing.
 */
public class PosableModel {
    public RenderContext context;

    /** Sets the buffers, state and extra layers the next render uses (none are drawn here). */
    public void setLayerContext(class_4597 buffer, FloatingState state, List<?> layers) {
    }

    /** Clears the layer context. */
    public void resetLayerContext() {
    }

    /** Draws the model's parts (none here). */
    public void render(RenderContext context, class_4587 matrices, class_4588 buffer, int light, int overlay, int color) {
    }

    /** Puts the parts back in their default pose (no parts here). */
    public void setDefault() {
    }
}

/*
 * Draws the meteor on the client with the posable model registered under the minior_meteor species
 * id. Each frame builds a fresh floating state whose aspects ask for the core form in the entity's
 * color, then looks up the model and fills the shared render context. It renders inside a pushed
 * matrix that is turned by yaw and age and scaled by size, and draws nothing when no model is
 * found.
 */
package com.pelnevio.items.client.render;

import com.pelnevio.items.entity.custom.MiniorMeteorEntity;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class MiniorMeteorEntityRenderer extends class_897<MiniorMeteorEntity> {
    private static final class_2960 MINIOR_SPECIES = class_2960.method_60655("aps5items", "minior_meteor");
    private static final class_2960 FALLBACK_TEXTURE = class_2960.method_60655("minecraft",
            "textures/item/fire_charge.png");
    private static final class_2960 DEFAULT_TEXTURE = class_2960.method_60655("aps5items",
            "textures/entity/minior/minior.png");

    /**
     * One context is reused for every meteor this renderer draws, so method_3936 must overwrite
     * each per-entity entry before handing it to the model.
     */
    private final RenderContext renderContext = new RenderContext();

    public MiniorMeteorEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0;
        renderContext.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
    }

    @Override
    public void method_3936(MiniorMeteorEntity entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
        FloatingState renderState = createRenderState(entity, tickDelta);
        PosableModel model = getModel(renderState);
        // A failed lookup comes back as null from getModel, and skipping here keeps a missing
        // model from breaking the whole entity pass.
        if (model == null) {
            return;
        }

        class_2960 texture = resolveTexture(entity);
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(texture));

        renderContext.put(RenderContext.Companion.getENTITY(), entity);
        renderContext.put(RenderContext.Companion.getPOSABLE_STATE(), renderState);
        renderContext.put(RenderContext.Companion.getSPECIES(), MINIOR_SPECIES);
        renderContext.put(RenderContext.Companion.getASPECTS(), renderState.getCurrentAspects());
        renderContext.put(RenderContext.Companion.getTEXTURE(), texture);
        renderContext.put(RenderContext.Companion.getSCALE(), entity.getRenderScale());
        model.context = renderContext;

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - yaw));
        // The spin advances 9 degrees per tick and interpolates with tickDelta, so age 20 with
        // tickDelta 0.5 gives 184.5 degrees.
        float spin = (entity.field_6012 + tickDelta) * 9.0f;
        matrices.method_22907(class_7833.field_40714.rotationDegrees(spin));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-spin));
        float directScale = entity.getRenderScale();
        matrices.method_22905(directScale, directScale, directScale);
        // The layer context set here is cleared right after rendering, and setDefault puts the
        // shared model back in its default pose so the next meteor does not inherit this one's
        // pose.
        model.setLayerContext(vertexConsumers, renderState, List.of());
        model.render(renderContext, matrices, consumer, light, class_4608.field_21444, -1);
        model.resetLayerContext();
        model.setDefault();
        matrices.method_22909();
        // Called after the matrix pop so the inherited rendering works in unrotated, unscaled
        // space.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(MiniorMeteorEntity entity) {
        return FALLBACK_TEXTURE;
    }

    private static class_2960 resolveTexture(MiniorMeteorEntity entity) {
        return switch (entity.getMiniorColor()) {
            // Builds the path from the color name, so blue gives
            // textures/entity/minior/minior_blue.png, and any other value falls back to the plain
            // minior texture.
            case "red", "orange", "yellow", "green", "blue", "indigo", "violet" -> class_2960.method_60655(
                    "aps5items",
                    "textures/entity/minior/minior_" + entity.getMiniorColor() + ".png");
            default -> DEFAULT_TEXTURE;
        };
    }

    private static PosableModel getModel(FloatingState renderState) {
        try {
            return VaryingModelRepository.INSTANCE.getPoser(MINIOR_SPECIES, renderState);
        } catch (IllegalStateException ignored) {
            return null;
        }
    }

    private static FloatingState createRenderState(MiniorMeteorEntity entity, float tickDelta) {
        FloatingState renderState = new FloatingState();
        // The aspects pick the core form plus a colored core, for example "green-core" for a green
        // meteor.
        Set<String> aspects = Set.of("core-form", entity.getMiniorColor() + "-core");
        renderState.setCurrentAspects(aspects);
        renderState.updatePartialTicks(tickDelta);
        return renderState;
    }
}

package net.minecraft;

import org.joml.Vector3f;
import standin.Drawn;

/**
 * Stand-in for Minecraft's BeaconBlockEntityRenderer (class_822): renderBeam records a "beam" Drawn
 * at the beam's base centre (block-local 0.5, 0, 0.5 through the matrix) in world coordinates.
 */
public class class_822 {
    /** BEAM_TEXTURE. */
    public static final class_2960 field_4338 = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");

    /** renderBeam. */
    public static void method_3545(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, float tickDelta,
            float heightScale, long worldTime, int yOffset, int maxY, int color, float innerRadius, float outerRadius) {
        // Draws no beam, unlike Minecraft, which renders it from the texture, height, time and
        // radii that are ignored here.
        Vector3f base = matrices.method_23760().method_23761().transformPosition(new Vector3f(0.5F, yOffset, 0.5F));
        Drawn.addRelativeToCamera("beam", null, base.x, base.y, base.z, color);
    }
}

package net.minecraft;

import org.joml.Quaternionf;
import standin.Drawn;

/**
 * Stand-in for Minecraft's Camera (class_4184): a position and a facing; creating one makes it the
 * camera the frame's world drawings are recorded relative to.
 */
public class class_4184 {
    private final class_243 pos;
    private final Quaternionf rotation;

    public class_4184(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        // Faces the camera's look direction: turned about Y by the yaw, then tilted by the pitch.
        this.rotation = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw),
                -(float) Math.toRadians(pitch), 0.0F);
        Drawn.setCameraPos(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** getPos. */
    public class_243 method_19326() {
        return this.pos;
    }

    /** getRotation. */
    public Quaternionf method_23767() {
        return this.rotation;
    }
}

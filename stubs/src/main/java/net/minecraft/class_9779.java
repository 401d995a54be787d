package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter (class_9779): answers the frame's tick delta. */
@FunctionalInterface
public interface class_9779 {
    /** getTickDelta. */
    float method_60637(boolean ignoreFreeze);

    /** A counter that always answers the given tick delta. */
    static class_9779 fixed(float tickDelta) {
        // ignoreFreeze is ignored, while Minecraft's counter answers differently while ticks are
        // frozen.
        return ignoreFreeze -> tickDelta;
    }
}

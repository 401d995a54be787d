package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

/**
 * Stand-in for Fabric API's FabricEntityTypeBuilder: collects the dimensions and builds the entity type. The
 * spawn group and factory are accepted and unused (nothing spawns entities by type here; they are made with their
 * constructors). Tracking range and update rate only matter for sending entities over a network, which the
 * stand-in game (one process, one set of entities) has not: they are accepted and unused too.
 */
public final class FabricEntityTypeBuilder<T extends class_1297> {
    private class_4048 dimensions = class_4048.method_18385(0.25F, 0.25F);

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group,
                                                                        class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>();
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) {
        return this;
    }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
        return this;
    }

    public class_1299<T> build() {
        return new class_1299<>(dimensions);
    }
}

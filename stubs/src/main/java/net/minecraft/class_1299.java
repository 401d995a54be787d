package net.minecraft;

/**
 * Stand-in for Minecraft's EntityType (class_1299): one kind of entity, giving its entities their box size
 * (entities are made with their constructors).
 */
public class class_1299<T extends class_1297> {
    /** The type of players (they are made by joining, not by the type). */
    public static final class_1299<class_1657> PLAYER = new class_1299<>(class_4048.method_18385(0.6F, 1.8F));
    public static final class_1299<class_3857> field_6144 = new class_1299<>(class_4048.method_18385(0.25F, 0.25F));
    /** The type of arrows (plain persistent projectiles). */
    public static final class_1299<class_1665> ARROW = new class_1299<>(class_4048.method_18385(0.5F, 0.5F));
    /** The type of dropped stacks. */
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_4048.method_18385(0.25F, 0.25F));

    private final class_4048 dimensions;

    /**
     * Only a box size here; Minecraft's EntityType also holds a factory.
     */
    public class_1299(class_4048 dimensions) {
        this.dimensions = dimensions;
    }

    /** The box size of entities of this type. */
    public class_4048 getDimensions() {
        return dimensions;
    }

    /** Stand-in for EntityType.EntityFactory (class_4049): makes one entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's EntityType (class_1299): makes entities of one kind through its factory
 * and gives them their box size.
 */
public class class_1299<T extends class_1297> {
    /** The type of players (they are made by joining, not by the type). */
    public static final class_1299<class_1657> PLAYER = new class_1299<>((type, world) -> {
        throw new UnsupportedOperationException("Players join through the player manager");
    }, class_1311.field_17715, class_4048.method_18385(0.6F, 1.8F));
    public static final class_1299<class_3857> field_6144 = new class_1299<>((type, world) -> new class_3857(type, world) {
        @Override
        protected class_1792 method_16942() {
            return class_1802.field_8803;
        }
    }, class_1311.field_17715, class_4048.method_18385(0.25F, 0.25F));
    /** The type of arrows (plain persistent projectiles). */
    public static final class_1299<class_1665> ARROW = new class_1299<>(class_1665::new, class_1311.field_17715,
            class_4048.method_18385(0.5F, 0.5F));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** The box size of entities of this type. */
    public class_4048 getDimensions() {
        return dimensions;
    }

    /** The spawn group given at creation. */
    public class_1311 getSpawnGroup() {
        return spawnGroup;
    }

    /** Stand-in for EntityType.EntityFactory (class_4049): makes one entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}

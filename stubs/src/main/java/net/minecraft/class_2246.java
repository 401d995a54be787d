/*
 * Registers only a few blocks, unlike Minecraft's Blocks, and fills a block tag in code, where
 * Minecraft loads tags from data packs.
 */
package net.minecraft;

/** Stand-in for Minecraft's Blocks (class_2246): the blocks of the stand-in game, registered in class_7923.field_41175. */
public final class class_2246 {
    /** minecraft:air */
    public static final class_2248 AIR = register("air", new class_2248(false));
    /** minecraft:stone */
    public static final class_2248 STONE = register("stone", new class_2248(true));
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(true));
    /** minecraft:target */
    public static final class_4850 TARGET = register("target", new class_4850());
    /** minecraft:stone_pressure_plate */
    public static final class_2440 STONE_PRESSURE_PLATE = register("stone_pressure_plate", new class_2440());
    /** minecraft:oak_pressure_plate */
    public static final class_2440 OAK_PRESSURE_PLATE = register("oak_pressure_plate", new class_2440());

    static {
        class_7923.field_41175.addToTag(class_3481.field_24076, STONE_PRESSURE_PLATE);
        class_7923.field_41175.addToTag(class_3481.field_24076, OAK_PRESSURE_PLATE);
    }

    private static <T extends class_2248> T register(String path, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}

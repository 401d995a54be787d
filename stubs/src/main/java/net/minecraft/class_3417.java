package net.minecraft;

/**
 * Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays. Ids are named after
 * where the mod plays them (the mapping does not name these constants).
 */
public final class class_3417 {
    /** played first when a puzzle fails */
    public static final class_3414 field_48792 = sound("puzzle_fail_1");
    /** played second when a puzzle fails */
    public static final class_3414 field_15008 = sound("puzzle_fail_2");
    /** played first when a puzzle completes */
    public static final class_3414 field_48796 = sound("puzzle_success_1");
    /** played second when a puzzle completes */
    public static final class_3414 field_14709 = sound("puzzle_success_2");
    /** played third when a puzzle completes */
    public static final class_3414 field_14627 = sound("puzzle_success_3");
    /** a pressure plate clicking on */
    public static final class_3414 field_15217 = sound("plate_click_on");
    /** a pressure plate clicking off */
    public static final class_3414 field_15116 = sound("plate_click_off");
    /** ENTITY_GENERIC_EXPLODE, a registry entry */
    public static final class_6880<class_3414> field_15152 = class_6880.of(sound("entity.generic.explode"));

    private static class_3414 sound(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's ParticleTypes (class_2398): the particle types the mod shows. Ids are
 * named after where the mod uses them (the mapping does not name these constants).
 */
public final class class_2398 {
    /** the pokegun projectile's impact */
    public static final class_2400 field_11205 = simple("pokegun_impact");
    /** a puzzle target-hit spark */
    public static final class_2400 field_11207 = simple("target_spark");
    /** ITEM (item-stack particles) */
    public static final class_2396<class_2392> field_11218 = new class_2396<>(class_2960.method_60655("minecraft", "item"));
    /** the meteor's explosion */
    public static final class_2400 field_11221 = simple("explosion");
    /** the meteor's trail (first kind) */
    public static final class_2400 field_11240 = simple("meteor_trail_1");
    /** the meteor's trail (second kind) */
    public static final class_2400 field_11251 = simple("meteor_trail_2");
    /** DUST (coloured dust, see class_2390) */
    public static final class_2396<class_2390> DUST = new class_2396<>(class_2960.method_60655("minecraft", "dust"));

    private static class_2400 simple(String path) {
        return new class_2400(class_2960.method_60655("minecraft", path));
    }
}

package net.minecraft;

/** Stand-in for Minecraft's DamageSources (class_8109): makes a world's damage sources. */
public class class_8109 {
    /**
     * Ignores both entities, unlike Minecraft, whose damage source records them as source and
     * attacker.
     */
    public class_1282 method_48819(class_1297 source, class_1297 attacker) {
        return new class_1282();
    }
}

package net.minecraft;

/** Stand-in for Minecraft's DamageSource (class_1282): the kind of damage, the direct source and the attacker. */
public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    /** The kind of damage, e.g. "explosion". */
    public String getName() {
        return name;
    }

    /** The entity that directly dealt it (may be null). */
    public class_1297 getSource() {
        return source;
    }

    /** The entity responsible (may be null). */
    public class_1297 getAttacker() {
        return attacker;
    }
}

package net.minecraft;

/** Stand-in for Minecraft's GameOptions (class_315): only the attack key binding. */
public class class_315 {
    /** attackKey. */
    public final class_304 field_1886 = new class_304("key.attack");
}

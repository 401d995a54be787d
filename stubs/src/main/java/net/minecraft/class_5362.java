package net.minecraft;

/** Stand-in for Minecraft's ExplosionBehavior (class_5362): passed to createExplosion; the plain explosion has no special rules. */
public class class_5362 {
}

package net.minecraft;

/** Stand-in for Minecraft's DamageSource (class_1282): what dealt damage (nothing reads its details here). */
public class class_1282 {
}

package net.minecraft;

/** Stand-in for Minecraft's ParticleEffect (class_2394): a particle to show, of some type. */
public interface class_2394 {
}

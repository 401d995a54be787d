package net.minecraft;

/** Stand-in for Minecraft's ItemStackParticleEffect (class_2392): particles showing an item stack (nothing reads the stack here). */
public final class class_2392 implements class_2394 {
    public class_2392(class_2396<class_2392> type, class_1799 stack) {
    }
}

package net.minecraft;

/** Stand-in for Minecraft's SoundEvent (class_3414): a sound known by its id. */
public final class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

package net.minecraft;

/** Stand-in for Minecraft's EntityAttribute (class_1320): a kind of attribute, known by its id. */
public final class class_1320 {
    private final class_2960 id;

    public class_1320(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

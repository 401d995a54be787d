package net.minecraft;

/** Stand-in for Minecraft's BlockEntity (class_2586): extra data at a block position (none unless set on the world). */
public class class_2586 {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    /** Its position. */
    public class_2338 getPos() {
        return pos;
    }

    /** The block state it was made for. */
    public class_2680 getCachedState() {
        return state;
    }
}

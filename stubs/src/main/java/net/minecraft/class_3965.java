package net.minecraft;

/** Stand-in for Minecraft's BlockHitResult (class_3965): the block position, face and point hit, or a miss. */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        // insideBlock is dropped here; Minecraft keeps it.
        this(pos, side, blockPos, false, false);
    }

    private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock, boolean missed) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.missed = missed;
    }

    /** A result of type MISS ending at pos. */
    public static class_3965 missed(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(pos, side, blockPos, false, true);
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.BLOCK;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    /** The face of the block that was hit. */
    public class_2350 getSide() {
        return side;
    }
}

package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): the one client the stand-in game creates,
 * holding the player, the client world view, options, the open screen, the crosshair target, the
 * text renderer and the keyboard; tasks handed to execute run at once on the game thread and are
 * queued (run by runTasks) from any other thread.
 */
public class class_310 {
    /** Width of the stand-in game's window in GUI pixels. */
    public static final int SCREEN_WIDTH = 427;
    /** Height of the stand-in game's window in GUI pixels. */
    public static final int SCREEN_HEIGHT = 240;
    /** Reach for targeting an entity under the crosshair, in blocks. */
    private static final double ENTITY_REACH = 3.0;
    /** Reach for targeting a block under the crosshair, in blocks. */
    private static final double BLOCK_REACH = 4.5;

    private static volatile class_310 instance;

    /** player (the same object as the server's player). */
    public class_3222 field_1724;
    /** world (the server world's client view). */
    public class_638 field_1687;
    /** options. */
    public final class_315 field_1690 = new class_315();
    /** currentScreen. */
    public class_437 field_1755;
    /** crosshairTarget. */
    public class_239 field_1765;
    /** textRenderer. */
    public final class_327 field_1772 = new class_327();
    /** keyboard. */
    public final class_309 field_1774 = new class_309();

    private final Thread gameThread;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_4597 vertexConsumers = class_4597.discarding();

    private class_310() {
        this.gameThread = Thread.currentThread();
    }

    /** Creates the client on the calling thread (which becomes the game thread) and makes it the instance. */
    public static class_310 create() {
        class_310 client = new class_310();
        instance = client;
        return client;
    }

    /** getInstance. */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen: the new screen replaces the old one and is opened at the window size. */
    public void method_1507(class_437 screen) {
        // The old screen's removed() is not called here. A null screen stays null. Minecraft calls
        // removed() on the old screen, and in place of null it opens the title screen when there
        // is no world, or the death screen when the player is dead.
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    /** Runs the task now on the game thread, else queues it for runTasks. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == this.gameThread) {
            task.run();
        } else {
            this.tasks.add(task);
        }
    }

    /** Runs the queued tasks, in order (the game calls it each tick). */
    public void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }

    /** The provider world rendering draws into. */
    public class_4597 getVertexConsumers() {
        return this.vertexConsumers;
    }

    /**
     * Sets the crosshair target from the player's view: the block hit within 4.5 blocks, or the
     * nearest entity whose box the look line crosses within 3 blocks when it is nearer.
     */
    public void updateCrosshairTarget() {
        class_3222 player = this.field_1724;
        if (player == null || this.field_1687 == null) {
            this.field_1765 = null;
            return;
        }
        class_239 blockHit = player.method_5745(BLOCK_REACH, 0.0F, false);
        class_243 eye = player.method_33571();
        double reach = ENTITY_REACH;
        if (blockHit != null && blockHit.method_17783() != class_239.class_240.field_1333) {
            reach = Math.min(reach, distance(eye, blockHit.method_17784()));
        }
        class_243 end = eye.method_1019(player.method_5720().method_1021(ENTITY_REACH));
        class_238 searchBox = new class_238(
                Math.min(eye.field_1352, end.field_1352) - 1, Math.min(eye.field_1351, end.field_1351) - 1,
                Math.min(eye.field_1350, end.field_1350) - 1, Math.max(eye.field_1352, end.field_1352) + 1,
                Math.max(eye.field_1351, end.field_1351) + 1, Math.max(eye.field_1350, end.field_1350) + 1);
        class_1297 target = null;
        class_243 targetPos = null;
        List<class_1297> candidates = this.field_1687.method_8335(player, searchBox);
        for (class_1297 entity : candidates) {
            // Projectiles, like in Minecraft, cannot be targeted.
            if (!entity.method_5805() || entity instanceof class_1676) {
                continue;
            }
            Optional<class_243> hit = entity.getBoundingBox().method_992(eye, end);
            if (hit.isPresent() && distance(eye, hit.get()) <= reach) {
                reach = distance(eye, hit.get());
                target = entity;
                targetPos = hit.get();
            }
        }
        this.field_1765 = target != null ? new class_3966(target, targetPos) : blockHit;
    }

    private static double distance(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352;
        double dy = a.field_1351 - b.field_1351;
        double dz = a.field_1350 - b.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}

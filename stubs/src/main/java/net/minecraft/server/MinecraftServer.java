package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

/**
 * Stand-in for Minecraft's MinecraftServer: the overworld, the player manager, the console's
 * command source, and a task queue: execute runs a task at once on the game thread (the thread that
 * made the server) and queues it from any other thread until runTasks.
 */
public class MinecraftServer {
    private final Thread gameThread = Thread.currentThread();
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_3218 overworld;

    public MinecraftServer() {
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Sets the server's world. */
    public void setOverworld(class_3218 overworld) {
        this.overworld = overworld;
    }

    /** Runs the task now on the game thread, else queues it for runTasks. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) {
            task.run();
        } else {
            synchronized (tasks) {
                tasks.add(task);
            }
        }
    }

    /** Runs the queued tasks (the game calls this each tick). */
    public void runTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /** A command source for the server console (op level 4) in the overworld. */
    public class_2168 getCommandSource() {
        return class_2168.console(overworld);
    }
}

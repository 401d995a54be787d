package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (a player, or the
 * console when there is none), its world and op level. Feedback and errors go to the player's
 * messages, or for the console to standard output, as a server's log shows them.
 */
public class class_2168 {
    private final class_3218 world;
    private final class_3222 player;
    private final int permissionLevel;

    /** A source for a player at an op level. */
    public class_2168(class_3222 player, int permissionLevel) {
        this(player.method_51469(), player, permissionLevel);
    }

    private class_2168(class_3218 world, class_3222 player, int permissionLevel) {
        this.world = world;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** A console source (op level 4). */
    public static class_2168 console(class_3218 world) {
        return new class_2168(world, null, 4);
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("Only a player can run this command");
        }
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored; when it is true, Minecraft also tells other ops.
        tell(feedback.get());
    }

    public void method_9213(class_2561 message) {
        tell(message);
    }

    private void tell(class_2561 message) {
        if (player != null) {
            player.method_43496(message);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}

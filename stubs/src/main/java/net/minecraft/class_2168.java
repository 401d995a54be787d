package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (a player, or the
 * console when there is none), its world and op level. Feedback and errors go to the player's
 * messages, or to the console's message list.
 */
public class class_2168 {
    private final class_3218 world;
    private final class_3222 player;
    private final int permissionLevel;
    private final List<String> consoleMessages;

    /** A source for a player at an op level. */
    public class_2168(class_3222 player, int permissionLevel) {
        this(player.method_51469(), player, permissionLevel, null);
    }

    private class_2168(class_3218 world, class_3222 player, int permissionLevel, List<String> consoleMessages) {
        this.world = world;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.consoleMessages = consoleMessages;
    }

    /** A console source (op level 4) whose messages go to the given list. */
    public static class_2168 console(class_3218 world, List<String> consoleMessages) {
        return new class_2168(world, null, 4, consoleMessages);
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        tell(feedback.get());
    }

    public void method_9213(class_2561 message) {
        tell(message);
    }

    private void tell(class_2561 message) {
        if (player != null) {
            player.method_43496(message);
        } else if (consoleMessages != null) {
            consoleMessages.add(message.getString());
        }
    }
}

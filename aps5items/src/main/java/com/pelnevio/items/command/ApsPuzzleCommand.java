/*
 * Registers the /apspuzzle command for sources with permission level 2, with reset and status
 * subcommands that each take a single word as the group name. Both handlers load the world's
 * puzzle state, normalize the name the same way, and stop with an error and result 0 when no group
 * matches. Otherwise reset hands the group to the puzzle manager, and status prints a one-line
 * summary.
 */
package com.pelnevio.items.command;

import com.pelnevio.items.pressure.PressurePlatePuzzleManager;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class ApsPuzzleCommand {
    private ApsPuzzleCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("apspuzzle")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("reset")
                        .then(class_2170.method_9244("group", StringArgumentType.word())
                                .executes(context -> resetGroup(context.getSource(),
                                        StringArgumentType.getString(context, "group")))))
                .then(class_2170.method_9247("status")
                        .then(class_2170.method_9244("group", StringArgumentType.word())
                                .executes(context -> statusGroup(context.getSource(),
                                        StringArgumentType.getString(context, "group"))))));
    }

    private static int resetGroup(class_2168 source, String groupName) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(source.method_9225());
        String normalized = PressurePlatePuzzleState.normalizeGroupName(groupName);
        PressurePlatePuzzleState.PlateGroup group = state.getGroup(normalized);
        if (group == null) {
            // The message shows the normalized name, so the user sees the key that was actually
            // looked up.
            source.method_9213(class_2561.method_43470("Puzzle group '" + normalized + "' does not exist."));
            return 0;
        }

        PressurePlatePuzzleManager.resetGroup(source.method_9225(), group);
        // The true flag also broadcasts the reset notice to other operators, whereas status output
        // goes only to the caller.
        source.method_9226(() -> class_2561.method_43470("Reset puzzle group '" + normalized + "'."), true);
        return 1;
    }

    private static int statusGroup(class_2168 source, String groupName) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(source.method_9225());
        String normalized = PressurePlatePuzzleState.normalizeGroupName(groupName);
        PressurePlatePuzzleState.PlateGroup group = state.getGroup(normalized);
        if (group == null) {
            source.method_9213(class_2561.method_43470("Puzzle group '" + normalized + "' does not exist."));
            return 0;
        }

        // Each count reads as done/total, so plates=2/5 means 2 of 5 plates are complete;
        // outputActive is true while outputUntilTick is still ahead of the world time, so 1200
        // against a current time of 1150 prints true.
        source.method_9226(() -> class_2561.method_43470("Puzzle '" + normalized
                + "': outputType=" + group.outputType.id
                + ", teleport=" + (group.teleportPos == null ? "none" : group.teleportPos.method_23854())
                + ", outputActive=" + (group.outputUntilTick > source.method_9225().method_8510())
                + ", participants=" + group.participants.size()
                + ", plates=" + group.progress + "/" + group.plates.size()
                + ", targets=" + group.targetProgress + "/" + group.targets.size()
                + ", inputs=" + group.inputProgress + "/" + group.inputGroups.size()), false);
        return 1;
    }
}

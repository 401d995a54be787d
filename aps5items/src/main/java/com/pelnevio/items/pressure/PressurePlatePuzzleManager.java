/*
 * Runs ordered pressure-plate and target puzzles on the server, with each group's data held in
 * PressurePlatePuzzleState. After register, tickWorld runs at the end of every world tick. In one
 * pass it checks reset plates, expires outputs, counts down failure resets, advances plate
 * progress from entities on the plates, and advances composite groups whose inputs are other
 * groups' active outputs. Target hits arrive separately through onTargetHit. Completion places an
 * output block and can teleport participants, while failure restores the output and schedules a
 * delayed reset. Every second tick, beacon-style beam segments near each player are encoded and
 * sent to that player.
 */
package com.pelnevio.items.pressure;

import com.pelnevio.items.network.ApsPuzzleBeamSyncPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2440;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_4850;
import net.minecraft.class_5575;

import org.joml.Vector3f;

/**
 * Static-only holder: all puzzle data lives in the per-world state object, so each entry point
 * fetches it or receives it.
 */
public final class PressurePlatePuzzleManager {
    /**
     * Ticks between a wrong-order failure and the automatic reset. failGroup also uses it for the
     * end of the red flashing, so the flashing lasts the whole wait.
     */
    public static final int WRONG_ORDER_RESET_TICKS = 100;
    /**
     * Output duration for a group that feeds no composite. At 20 ticks per second this is 30
     * seconds.
     */
    public static final int OUTPUT_POWER_TICKS = 600;
    /**
     * Squared so it can be compared with squared distances without a square root; the limit is 128
     * blocks from a segment midpoint.
     */
    private static final double BEACON_SYNC_DISTANCE_SQUARED = 128.0 * 128.0;

    /**
     * Fixed dust colours: red for failure flashes, white for a correct plate step, green for
     * completion.
     */
    private static final class_2390 RED_DUST = new class_2390(new Vector3f(1.0F, 0.0F, 0.0F), 1.35F);
    private static final class_2390 WHITE_DUST = new class_2390(new Vector3f(1.0F, 1.0F, 1.0F), 1.15F);
    private static final class_2390 GREEN_DUST = new class_2390(new Vector3f(0.0F, 0.9F, 0.25F), 1.20F);

    private PressurePlatePuzzleManager() {
    }

    /**
     * Must be called once during mod start-up; a second call would register tickWorld twice, and
     * every puzzle step would then run twice per tick.
     */
    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(PressurePlatePuzzleManager::tickWorld);
    }

    /**
     * A state counts as a plate if its block is a class_2440 instance or it carries the
     * field_24076 tag.
     */
    public static boolean isPressurePlate(class_2680 state) {
        return state.method_26204() instanceof class_2440 || state.method_26164(class_3481.field_24076);
    }

    public static boolean isTargetBlock(class_2680 state) {
        return state.method_26204() instanceof class_4850;
    }

    /**
     * Public reset: clears this group and, recursively, its inputs, then calls method_80 once for
     * all the changes.
     */
    public static void resetGroup(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(world);
        resetGroup(world, state, group, true);
        state.method_80();
    }

    /**
     * Puts the group itself into the delayed failure state, with output restored, flashing and
     * reset after WRONG_ORDER_RESET_TICKS. Its direct inputs, and their inputs, are reset at once
     * instead.
     */
    public static void forceFailGroup(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(world);
        failGroup(world, group, world.method_8510());
        for (String inputGroupName : group.inputGroups) {
            PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
            if (inputGroup != null) {
                resetGroup(world, state, inputGroup, true);
            }
        }
        state.method_80();
    }

    /**
     * Plates are unpowered and the output is restored before progress clears. resetInputs false
     * leaves the input groups untouched.
     */
    private static void resetGroup(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, boolean resetInputs) {
        for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
            setPlatePowered(world, plate.pos(), false);
        }
        restoreOutput(world, group);
        group.resetProgress();
        // Set after the reset so a player still standing on a plate is not counted as the first
        // step of the new attempt.
        group.waitForPlateRelease = hasPressedPuzzlePlate(world, group);
        if (resetInputs) {
            // The recursion follows input links without a visited list, so it ends only if those
            // links form no cycle.
            for (String inputGroupName : group.inputGroups) {
                PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
                if (inputGroup != null) {
                    resetGroup(world, state, inputGroup, true);
                }
            }
        }
    }

    /**
     * Removes whatever is linked at pos, whether a plate, an output or a target, and reports
     * whether anything was removed. The groups holding the plate are collected before removal,
     * because containsPlate no longer matches afterwards.
     */
    public static boolean unlinkAt(class_3218 world, class_2338 pos) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(world);
        List<PressurePlatePuzzleState.PlateGroup> plateGroups = state.groups().stream().filter(group -> group.containsPlate(pos)).toList();
        boolean removed = state.removePlate(pos);
        // Written as call || removed so removeOutput always runs, even when the plate removal
        // already succeeded.
        removed = state.removeOutput(pos) || removed;
        if (removed) {
            // Only the groups that lost the plate had their progress reset, so only their outputs
            // are restored. A group whose output was at the position has already let it go, and
            // any other group's running output is left alone.
            for (PressurePlatePuzzleState.PlateGroup group : plateGroups) {
                restoreOutput(world, group);
            }
            // The block at pos is unpowered so it does not stay lit once it belongs to no puzzle;
            // setPlatePowered ignores blocks that are not plates.
            setPlatePowered(world, pos, false);
        }
        // Target removal needs no block or output cleanup and runs whether or not the earlier
        // removals succeeded.
        removed = state.removeTarget(pos) || removed;
        return removed;
    }

    /**
     * The first group in state.groups() that lists pos as a target decides the outcome, and the
     * method returns right after it. A position shared by two groups therefore only affects the
     * earlier one.
     */
    public static void onTargetHit(class_3218 world, class_2338 pos, class_1297 shooter) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(world);
        long now = world.method_8510();
        for (PressurePlatePuzzleState.PlateGroup group : state.groups()) {
            for (int index = 0; index < group.targets.size(); index++) {
                if (!group.targets.get(index).pos().equals(pos)) {
                    continue;
                }
                // Hits are ignored while a failure reset is pending or an output is running, and
                // nothing is marked for saving.
                if (group.resetAtTick > 0L || group.outputUntilTick > 0L) {
                    return;
                }
                // Re-hitting an already completed target only replays its particles; progress
                // stays the same.
                if (index < group.targetProgress) {
                    spawnTargetHitParticles(world, group, pos);
                    return;
                }
                // Example: targets A, B, C with targetProgress 1. Hitting B (index 1) draws A to
                // B, credits the shooter and raises progress to 2. Hitting C (index 2) instead
                // fails the group.
                if (index == group.targetProgress) {
                    if (index > 0) {
                        spawnBeam(world, group, group.targets.get(index - 1).pos(), pos);
                    }
                    addParticipant(world, group, pos, shooter);
                    group.targetProgress++;
                    spawnTargetHitParticles(world, group, pos);
                    playPlateSound(world, pos, true);
                    // Completion also needs every plate stepped on, because isSequenceComplete
                    // checks both lists.
                    if (isSequenceComplete(group)) {
                        completeGroup(world, state, group, now);
                    }
                } else {
                    failGroup(world, group, now);
                }
                state.method_80();
                return;
            }
        }
    }

    /**
     * For each group at most one branch acts per tick, in priority order: reset plate, expired
     * output, pending failure reset, running output, composite inputs, then plate progress. The
     * continue after each branch keeps later branches from acting in the same tick.
     */
    private static void tickWorld(class_3218 world) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(world);
        // Runs before any group is read, so the loop below works on the repaired links.
        state.repairExclusiveLinks();
        long now = world.method_8510();
        boolean dirty = false;
        for (PressurePlatePuzzleState.PlateGroup group : state.groups()) {
            if (tickResetPlates(world, state, group)) {
                dirty = true;
                continue;
            }
            if (group.outputUntilTick > 0L && now >= group.outputUntilTick) {
                // Only a group that feeds no other group resets its inputs here; a group that
                // feeds a composite resets alone.
                resetGroup(world, state, group, !isInputToAnotherGroup(state, group.name));
                dirty = true;
                continue;
            }
            if (group.resetAtTick > 0L) {
                // Flashes every 10 ticks until flashUntilTick.
                if (now <= group.flashUntilTick && now % 10L == 0L) {
                    flashGroup(world, group);
                }
                if (now >= group.resetAtTick) {
                    // The public overload calls method_80 at once; dirty causes another call at
                    // the end of the tick.
                    resetGroup(world, group);
                    dirty = true;
                }
                continue;
            }
            // While the output runs, every plate is set powered each tick, and the beams of this
            // group and its inputs are redrawn.
            if (group.outputUntilTick > 0L) {
                for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
                    setPlatePowered(world, plate.pos(), true);
                }
                renderActiveTargetBeams(world, group, now);
                renderActiveInputGroups(world, state, group, now);
                continue;
            }
            // A composite that changed nothing falls through to the plate handling below, so a
            // composite may also have its own plates.
            if (!group.inputGroups.isEmpty() && tickCompositeInputs(world, state, group, now)) {
                dirty = true;
                continue;
            }

            // Re-powers the plates already stepped on. It is bounded by plates.size() in case
            // progress exceeds the list.
            for (int index = 0; index < group.progress && index < group.plates.size(); index++) {
                setPlatePowered(world, group.plates.get(index).pos(), true);
            }

            renderInProgressTargetBeams(world, group, now);

            // After a reset with someone still on a plate, no press counts until every plate of
            // the group is free again.
            if (group.waitForPlateRelease) {
                if (!hasPressedPuzzlePlate(world, group)) {
                    group.waitForPlateRelease = false;
                    dirty = true;
                }
                continue;
            }

            // The loop stops at the first pressed plate at or past progress. Example: plates P0,
            // P1, P2 with progress 1. Standing on P0 only re-powers it. Standing on P1 raises
            // progress to 2. Standing on P2 fails the group.
            for (int index = 0; index < group.plates.size(); index++) {
                PressurePlatePuzzleState.PlateEntry plate = group.plates.get(index);
                if (!isPlatePressed(world, plate.pos())) {
                    continue;
                }
                if (index < group.progress) {
                    setPlatePowered(world, plate.pos(), true);
                    continue;
                }
                if (index == group.progress) {
                    addPlateParticipants(world, group, plate.pos());
                    group.progress++;
                    setPlatePowered(world, plate.pos(), true);
                    playPlateSound(world, plate.pos(), true);
                    world.method_14199(WHITE_DUST, plate.pos().method_10263() + .5D, plate.pos().method_10264() + .25D, plate.pos().method_10260() + .5D, 8, .25D, .05D, .25D, 0.0D);
                    dirty = true;
                    if (isSequenceComplete(group)) {
                        completeGroup(world, group, now);
                    }
                } else {
                    failGroup(world, group, now);
                    dirty = true;
                }
                break;
            }
        }
        if (dirty) {
            state.method_80();
        }
        if (now % 2L == 0L) {
            syncBeaconBeams(world, state);
        }
    }

    /**
     * Starts a composite pass with an empty visited path.
     */
    private static boolean tickCompositeInputs(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now) {
        return advanceCompositeGroup(world, state, group, now, new ArrayList<>());
    }

    /**
     * Returns true when progress changed, the group completed or the group failed. It skips groups
     * already on the current path, which stops input cycles, as well as groups with a running
     * output or a pending failure reset.
     */
    private static boolean advanceCompositeGroup(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now, List<String> visited) {
        if (visited.contains(group.name) || group.outputUntilTick > now || group.resetAtTick > 0L) {
            return false;
        }
        visited.add(group.name);
        // Inputs must become active in order; count how many leading inputs are currently active.
        int leadingActiveInputs = 0;
        while (leadingActiveInputs < group.inputGroups.size() && isGroupOutputActive(state, group.inputGroups.get(leadingActiveInputs), now)) {
            leadingActiveInputs++;
        }
        // Example: inputs [A, B, C] with A and B active and C not gives 2. If only B were active
        // the count would be 0, since counting stops at A.
        boolean changed = group.inputProgress != leadingActiveInputs;
        group.inputProgress = leadingActiveInputs;
        if (group.inputProgress >= group.inputGroups.size()) {
            addInputParticipants(state, group);
            completeGroup(world, state, group, now);
            // Each exit removes the name again, so visited holds only the current recursion path.
            visited.remove(group.name);
            return true;
        }
        // The input at inputProgress is inactive by construction, so the scan starts one later.
        // Any later input already active means the inputs finished out of order. Example: [A, B,
        // C] with only C active gives a count of 0; B is inactive and C is active, so the
        // composite fails.
        for (int index = group.inputProgress + 1; index < group.inputGroups.size(); index++) {
            if (isGroupOutputActive(state, group.inputGroups.get(index), now)) {
                failCompositeGroup(world, state, group, now);
                visited.remove(group.name);
                return true;
            }
        }
        visited.remove(group.name);
        return changed;
    }

    /**
     * Each composite that lists the completed group is re-evaluated in the same tick. Through
     * completeGroup this can complete it and cascade further up, sharing the same visited path.
     */
    private static void advanceParentCompositeGroups(class_3218 world, PressurePlatePuzzleState state, String completedGroupName, long now, List<String> visited) {
        for (PressurePlatePuzzleState.PlateGroup parentGroup : state.groups()) {
            if (parentGroup.inputGroups.contains(completedGroupName)) {
                advanceCompositeGroup(world, state, parentGroup, now, visited);
            }
        }
    }

    /**
     * A missing group counts as inactive, and an output ending exactly at now counts as already
     * off.
     */
    private static boolean isGroupOutputActive(PressurePlatePuzzleState state, String groupName, long now) {
        PressurePlatePuzzleState.PlateGroup group = state.getGroup(groupName);
        return group != null && group.outputUntilTick > now;
    }

    /**
     * An empty plate or target list counts as done, so a group with neither list always reports
     * complete.
     */
    private static boolean isSequenceComplete(PressurePlatePuzzleState.PlateGroup group) {
        boolean platesComplete = group.plates.isEmpty() || group.progress >= group.plates.size();
        boolean targetsComplete = group.targets.isEmpty() || group.targetProgress >= group.targets.size();
        return platesComplete && targetsComplete;
    }

    private static void failCompositeGroup(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now) {
        playFailureSound(world, group);
        // Unlike failGroup, a composite failure has no delayed reset or flashing. Progress clears
        // immediately and the inputs are reset with it, so they must be played again in order.
        resetGroup(world, state, group, true);
    }

    /**
     * Looks up the world's state for callers that do not hold it.
     */
    private static void completeGroup(class_3218 world, PressurePlatePuzzleState.PlateGroup group, long now) {
        completeGroup(world, PressurePlatePuzzleState.get(world), group, now);
    }

    /**
     * Sequence: gather participants from the inputs, place the output block while keeping what it
     * replaced, set the output deadline, notify parent composites, show effects, then teleport and
     * play the success sound.
     */
    private static void completeGroup(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now) {
        addInputParticipants(state, group);
        if (group.outputPos != null) {
            class_2680 current = world.method_8320(group.outputPos);
            // The replaced state is saved only when it is not already the output block, so
            // completing twice never stores the output block as the thing to restore.
            if (!current.method_27852(class_2246.field_10002)) {
                group.outputRestoreState = current;
            }
            world.method_8652(group.outputPos, class_2246.field_10002.method_9564(), 3);
            world.method_8452(group.outputPos, class_2246.field_10002);
        }
        // Groups feeding a composite stay active until the composite resets them.
        group.outputUntilTick = isInputToAnotherGroup(state, group.name) ? Long.MAX_VALUE : now + OUTPUT_POWER_TICKS;
        // Clearing the failure deadlines matters because tickWorld checks resetAtTick before the
        // running-output branch.
        group.resetAtTick = 0L;
        group.flashUntilTick = 0L;
        // A plain group notifies its parents here. A composite does it below, after its inputs
        // have been moved to its own deadline.
        if (group.inputGroups.isEmpty()) {
            advanceParentCompositeGroups(world, state, group.name, now, new ArrayList<>());
        }
        for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
            world.method_14199(GREEN_DUST, plate.pos().method_10263() + .5D, plate.pos().method_10264() + .25D, plate.pos().method_10260() + .5D, 12, .35D, .08D, .35D, 0.0D);
        }
        for (PressurePlatePuzzleState.TargetEntry target : group.targets) {
            spawnTargetHitParticles(world, group, target.pos());
        }
        renderActiveTargetBeams(world, group, now);
        if (!group.inputGroups.isEmpty()) {
            lockCompletedInputGroupsActive(world, state, group, now);
            advanceParentCompositeGroups(world, state, group.name, now, new ArrayList<>());
        }
        // Teleport needs both the TELEPORT output type and a destination.
        if (group.outputType == PressurePlatePuzzleState.OutputType.TELEPORT && group.teleportPos != null) {
            teleportParticipants(world, group);
        }
        playSuccessSound(world, group);
    }

    /**
     * Linear scan over all groups; true if any group lists groupName as an input.
     */
    private static boolean isInputToAnotherGroup(PressurePlatePuzzleState state, String groupName) {
        for (PressurePlatePuzzleState.PlateGroup group : state.groups()) {
            if (group.inputGroups.contains(groupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checked first each tick, so a pressed reset plate wins even over a pending failure or a
     * running output.
     */
    private static boolean tickResetPlates(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group) {
        for (PressurePlatePuzzleState.PlateEntry resetPlate : group.resetPlates) {
            if (isPlatePressed(world, resetPlate.pos())) {
                resetGroup(world, state, group, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the output, starts the WRONG_ORDER_RESET_TICKS wait and lights every plate. Plate
     * and target progress stay as they are until resetGroup clears them.
     */
    private static void failGroup(class_3218 world, PressurePlatePuzzleState.PlateGroup group, long now) {
        restoreOutput(world, group);
        group.resetAtTick = now + WRONG_ORDER_RESET_TICKS;
        group.flashUntilTick = now + WRONG_ORDER_RESET_TICKS;
        flashGroup(world, group);
        playFailureSound(world, group);
        for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
            setPlatePowered(world, plate.pos(), true);
        }
    }

    /**
     * Spawns 18 red particles on each plate and each target; it runs once on failure and then
     * every 10 ticks from tickWorld.
     */
    private static void flashGroup(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
            world.method_14199(RED_DUST, plate.pos().method_10263() + .5D, plate.pos().method_10264() + .28D, plate.pos().method_10260() + .5D, 18, .32D, .08D, .32D, 0.0D);
        }
        for (PressurePlatePuzzleState.TargetEntry target : group.targets) {
            world.method_14199(RED_DUST, target.pos().method_10263() + .5D, target.pos().method_10264() + .5D, target.pos().method_10260() + .5D, 18, .32D, .32D, .32D, 0.0D);
        }
    }

    private static void playFailureSound(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        // Sound position falls back from the first plate to the first target to the output; with
        // none of these, no sound plays.
        class_2338 soundPos = group.plates.isEmpty() ? (group.targets.isEmpty() ? group.outputPos : group.targets.get(0).pos()) : group.plates.get(0).pos();
        if (soundPos != null) {
            world.method_8396(null, soundPos, class_3417.field_48792, class_3419.field_15245, 0.9F, 1.25F);
            world.method_8396(null, soundPos, class_3417.field_15008, class_3419.field_15245, 0.45F, 1.65F);
        }
    }

    private static void playSuccessSound(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        // Prefers the output position, then the last target, then the last plate.
        class_2338 soundPos = group.outputPos != null ? group.outputPos : (group.targets.isEmpty() ? (group.plates.isEmpty() ? null : group.plates.get(group.plates.size() - 1).pos()) : group.targets.get(group.targets.size() - 1).pos());
        if (soundPos != null) {
            world.method_8396(null, soundPos, class_3417.field_48796, class_3419.field_15245, 0.85F, 1.1F);
            world.method_8396(null, soundPos, class_3417.field_14709, class_3419.field_15245, 0.65F, 1.35F);
            world.method_8396(null, soundPos, class_3417.field_14627, class_3419.field_15245, 0.55F, 1.5F);
        }
    }

    /**
     * Pressed is judged from entities in a box over the block, not from the block's powered
     * property, because this class writes that property itself.
     */
    private static boolean isPlatePressed(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!isPressurePlate(state)) {
            return false;
        }
        // The box's vertical bounds are set to pos.y and pos.y + 0.35.
        class_238 box = new class_238(pos)
            .method_35575(pos.method_10264())
            .method_35578(pos.method_10264() + 0.35D);
        return !world.method_18023(class_5575.method_31795(class_1297.class), box, entity -> entity.method_5805() && !entity.method_7325()).isEmpty();
    }

    /**
     * Any plate of the group counts, whatever the current progress.
     */
    private static boolean hasPressedPuzzlePlate(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        for (PressurePlatePuzzleState.PlateEntry plate : group.plates) {
            if (isPlatePressed(world, plate.pos())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same box and filter as isPlatePressed, so every player standing on the plate is
     * credited for the step.
     */
    private static void addPlateParticipants(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 pos) {
        class_238 box = new class_238(pos)
            .method_35575(pos.method_10264())
            .method_35578(pos.method_10264() + 0.35D);
        for (class_1657 player : world.method_18023(class_5575.method_31795(class_1657.class), box, candidate -> candidate.method_5805() && !candidate.method_7325())) {
            group.addParticipant(player.method_5667());
        }
    }

    /**
     * Credit goes to a player who hit the target directly, else to the player who owns the
     * projectile.
     */
    private static void addParticipant(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 pos, class_1297 entity) {
        if (entity instanceof class_1657 player) {
            group.addParticipant(player.method_5667());
            return;
        }
        if (entity instanceof class_1676 projectile && projectile.method_24921() instanceof class_1657 shooterPlayer) {
            group.addParticipant(shooterPlayer.method_5667());
            return;
        }
        // No known shooter: credit every living player near the target.
        class_238 box = new class_238(pos).method_1014(128.0D);
        for (class_1657 nearbyPlayer : world.method_18023(class_5575.method_31795(class_1657.class), box, candidate -> candidate.method_5805() && !candidate.method_7325())) {
            group.addParticipant(nearbyPlayer.method_5667());
        }
    }

    private static void addInputParticipants(PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group) {
        addInputParticipants(state, group, new ArrayList<>());
    }

    /**
     * Collects participants from the whole input tree, deepest first, so a composite includes
     * everyone from any group beneath it.
     */
    private static void addInputParticipants(PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, List<String> visited) {
        if (visited.contains(group.name)) {
            return;
        }
        visited.add(group.name);
        for (String inputGroupName : group.inputGroups) {
            PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
            if (inputGroup != null) {
                addInputParticipants(state, inputGroup, visited);
                group.addParticipants(inputGroup.participants);
            }
        }
        visited.remove(group.name);
    }

    /**
     * Moves each participant the server's player lookup finds to the centre of the block above
     * teleportPos, keeping their rotation values. Participants the lookup does not find are
     * skipped.
     */
    private static void teleportParticipants(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        double x = group.teleportPos.method_10263() + 0.5D;
        double y = group.teleportPos.method_10264() + 1.0D;
        double z = group.teleportPos.method_10260() + 0.5D;
        int teleported = 0;
        for (UUID uuid : group.participants) {
            class_3222 player = world.method_8503().method_3760().method_14602(uuid);
            if (player != null) {
                player.method_14251(world, x, y, z, player.method_36454(), player.method_36455());
                teleported++;
            }
        }
        if (teleported == 0 && group.outputType == PressurePlatePuzzleState.OutputType.TELEPORT) {
            // Broadcast to all players when nobody could be teleported.
            world.method_8503().method_3760().method_43514(class_2561.method_43470("Teleport puzzle '" + group.name + "' completed with no tracked online participants."), false);
        }
    }

    /**
     * Writes only when the block is a plate that has the property and its value differs, so the
     * per-tick calls cause no extra block updates.
     */
    private static void setPlatePowered(class_3218 world, class_2338 pos, boolean powered) {
        class_2680 state = world.method_8320(pos);
        if (!isPressurePlate(state) || !state.method_28498(class_2741.field_12484) || state.method_11654(class_2741.field_12484) == powered) {
            return;
        }
        world.method_8652(pos, state.method_11657(class_2741.field_12484, powered), 3);
        world.method_8452(pos, state.method_26204());
    }

    /**
     * The saved state is put back only if the output block is still in place; otherwise the
     * current block stays. The deadline and saved state are cleared either way.
     */
    private static void restoreOutput(class_3218 world, PressurePlatePuzzleState.PlateGroup group) {
        if (group.outputPos != null && group.outputRestoreState != null) {
            if (world.method_8320(group.outputPos).method_27852(class_2246.field_10002)) {
                world.method_8652(group.outputPos, group.outputRestoreState, 3);
                world.method_8452(group.outputPos, group.outputRestoreState.method_26204());
            }
        }
        group.outputUntilTick = 0L;
        group.outputRestoreState = null;
    }

    private static void playPlateSound(class_3218 world, class_2338 pos, boolean on) {
        world.method_8396(null, pos, on ? class_3417.field_15217 : class_3417.field_15116, class_3419.field_15245, 0.5F, 1.0F);
    }

    /**
     * Colour comes from the group's beam colour, so target particles and beams match.
     */
    private static void spawnTargetHitParticles(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 pos) {
        class_2390 dust = beamDust(group);
        world.method_14199(dust, pos.method_10263() + .5D, pos.method_10264() + .5D, pos.method_10260() + .5D, 16, .28D, .28D, .28D, 0.0D);
    }

    /**
     * Runs only on even ticks and needs at least two targets. Target particles repeat every 10
     * ticks.
     */
    private static void renderActiveTargetBeams(class_3218 world, PressurePlatePuzzleState.PlateGroup group, long now) {
        if (group.targets.size() < 2 || now % 2L != 0L) {
            return;
        }
        if (now % 10L == 0L) {
            for (PressurePlatePuzzleState.TargetEntry target : group.targets) {
                spawnTargetHitParticles(world, group, target.pos());
            }
        }
        for (int index = 1; index < group.targets.size(); index++) {
            spawnBeam(world, group, group.targets.get(index - 1).pos(), group.targets.get(index).pos());
        }
        // The closing beam from the last target to the first needs more than two targets; with two
        // it would repeat the first beam.
        if (group.beamLoop && group.targets.size() > 2) {
            spawnBeam(world, group, group.targets.get(group.targets.size() - 1).pos(), group.targets.get(0).pos());
        }
    }

    private static void renderActiveInputGroups(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now) {
        renderActiveInputGroups(world, state, group, now, new ArrayList<>());
    }

    /**
     * An input counts as active when its output runs or its sequence is complete. Recursion
     * continues into deeper inputs either way.
     */
    private static void renderActiveInputGroups(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now, List<String> visited) {
        if (visited.contains(group.name)) {
            return;
        }
        visited.add(group.name);
        for (String inputGroupName : group.inputGroups) {
            PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
            if (inputGroup == null) {
                continue;
            }
            if (inputGroup.outputUntilTick > 0L || isSequenceComplete(inputGroup)) {
                for (PressurePlatePuzzleState.PlateEntry plate : inputGroup.plates) {
                    setPlatePowered(world, plate.pos(), true);
                }
                renderActiveTargetBeams(world, inputGroup, now);
            }
            renderActiveInputGroups(world, state, inputGroup, now, visited);
        }
        visited.remove(group.name);
    }

    private static void lockCompletedInputGroupsActive(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now) {
        lockCompletedInputGroupsActive(world, state, group, now, new ArrayList<>());
    }

    /**
     * Every input whose output is still running gets the composite's deadline, so the inputs and
     * the composite stop together. For a top-level composite that deadline is now +
     * OUTPUT_POWER_TICKS.
     */
    private static void lockCompletedInputGroupsActive(class_3218 world, PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, long now, List<String> visited) {
        if (visited.contains(group.name)) {
            return;
        }
        visited.add(group.name);
        for (String inputGroupName : group.inputGroups) {
            PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
            if (inputGroup == null) {
                continue;
            }
            if (inputGroup.outputUntilTick > now) {
                inputGroup.outputUntilTick = group.outputUntilTick;
                inputGroup.resetAtTick = 0L;
                inputGroup.flashUntilTick = 0L;
                for (PressurePlatePuzzleState.PlateEntry plate : inputGroup.plates) {
                    setPlatePowered(world, plate.pos(), true);
                }
                renderActiveTargetBeams(world, inputGroup, now);
            }
            lockCompletedInputGroupsActive(world, state, inputGroup, now, visited);
        }
        visited.remove(group.name);
    }

    /**
     * Draws beams only between targets already hit. Example: targetProgress 3 gives beams 0 to 1
     * and 1 to 2.
     */
    private static void renderInProgressTargetBeams(class_3218 world, PressurePlatePuzzleState.PlateGroup group, long now) {
        if (group.targets.size() < 2 || group.targetProgress < 2 || now % 2L != 0L) {
            return;
        }
        int activeTargets = Math.min(group.targetProgress, group.targets.size());
        for (int index = 1; index < activeTargets; index++) {
            spawnBeam(world, group, group.targets.get(index - 1).pos(), group.targets.get(index).pos());
        }
    }

    /**
     * Only BEACON and THICK draw anything here.
     */
    private static void spawnBeam(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 from, class_2338 to) {
        switch (group.beamRenderer) {
            case BEACON -> spawnBeaconBeam(world, group, from, to);
            case THICK -> spawnThickBeam(world, group, from, to);
            default -> {
            }
        }
    }

    /**
     * Samples the straight line between block centres, using steps = max(10, distance * 8). For
     * example, a distance of 5 gives 40 steps and 41 points, while a distance of 1 still gives 10.
     */
    private static void spawnThickBeam(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 from, class_2338 to) {
        class_2390 dust = beamDust(group);
        double fromX = from.method_10263() + .5D;
        double fromY = from.method_10264() + .5D;
        double fromZ = from.method_10260() + .5D;
        double toX = to.method_10263() + .5D;
        double toY = to.method_10264() + .5D;
        double toZ = to.method_10260() + .5D;
        double distance = Math.sqrt(from.method_10262(to));
        int steps = Math.max(10, (int) (distance * 8.0D));
        for (int step = 0; step <= steps; step++) {
            double progress = step / (double) steps;
            double x = fromX + (toX - fromX) * progress;
            double y = fromY + (toY - fromY) * progress;
            double z = fromZ + (toZ - fromZ) * progress;
            world.method_14199(dust, x, y, z, 3, .055D, .055D, .055D, 0.0D);
            world.method_14199(class_2398.field_11207, x, y, z, 1, .025D, .025D, .025D, 0.0D);
            // Every other point adds six small particles offset 0.06 along each axis to thicken
            // the beam.
            if (step % 2 == 0) {
                world.method_14199(dust, x, y + .06D, z, 1, .015D, .015D, .015D, 0.0D);
                world.method_14199(dust, x, y - .06D, z, 1, .015D, .015D, .015D, 0.0D);
                world.method_14199(dust, x + .06D, y, z, 1, .015D, .015D, .015D, 0.0D);
                world.method_14199(dust, x - .06D, y, z, 1, .015D, .015D, .015D, 0.0D);
                world.method_14199(dust, x, y, z + .06D, 1, .015D, .015D, .015D, 0.0D);
                world.method_14199(dust, x, y, z - .06D, 1, .015D, .015D, .015D, 0.0D);
            }
        }
    }

    // Beacon beams are drawn client-side from the data sent in syncBeaconBeams.
    private static void spawnBeaconBeam(class_3218 world, PressurePlatePuzzleState.PlateGroup group, class_2338 from, class_2338 to) {
    }

    /**
     * A new dust is built on each call from the group's colour, at size 1.35.
     */
    private static class_2390 beamDust(PressurePlatePuzzleState.PlateGroup group) {
        PressurePlatePuzzleState.BeamColor color = group.beamColor;
        return new class_2390(new Vector3f(color.red, color.green, color.blue), 1.35F);
    }

    /**
     * Each player in the world gets one payload per call, possibly empty. It lists the segments
     * whose midpoint is within 128 blocks, one segment per line.
     */
    private static void syncBeaconBeams(class_3218 world, PressurePlatePuzzleState state) {
        for (class_3222 player : world.method_18456()) {
            StringJoiner beams = new StringJoiner("\n");
            for (PressurePlatePuzzleState.PlateGroup group : state.groups()) {
                if (group.beamRenderer != PressurePlatePuzzleState.BeamRenderer.BEACON || group.targets.size() < 2) {
                    continue;
                }
                if (!shouldSyncBeaconGroup(state, group)) {
                    continue;
                }
                for (BeamSegment segment : activeBeaconSegments(group)) {
                    if (player.method_5649(segment.midX(), segment.midY(), segment.midZ()) <= BEACON_SYNC_DISTANCE_SQUARED) {
                        beams.add(segment.encode(group.beamColor));
                    }
                }
            }
            ServerPlayNetworking.send(player, new ApsPuzzleBeamSyncPayload(beams.toString()));
        }
    }

    /**
     * With the output running, every consecutive target pair is included, plus the optional loop;
     * otherwise only pairs of targets already hit.
     */
    private static List<BeamSegment> activeBeaconSegments(PressurePlatePuzzleState.PlateGroup group) {
        List<BeamSegment> segments = new ArrayList<>();
        if (group.outputUntilTick > 0L) {
            for (int index = 1; index < group.targets.size(); index++) {
                segments.add(new BeamSegment(group.targets.get(index - 1).pos(), group.targets.get(index).pos()));
            }
            if (group.beamLoop && group.targets.size() > 2) {
                segments.add(new BeamSegment(group.targets.get(group.targets.size() - 1).pos(), group.targets.get(0).pos()));
            }
            return segments;
        }
        int activeTargets = Math.min(group.targetProgress, group.targets.size());
        for (int index = 1; index < activeTargets; index++) {
            segments.add(new BeamSegment(group.targets.get(index - 1).pos(), group.targets.get(index).pos()));
        }
        return segments;
    }

    /**
     * A group is also synced while any running group has it somewhere in its input tree.
     */
    private static boolean shouldSyncBeaconGroup(PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group) {
        return group.outputUntilTick > 0L || group.targetProgress >= 2 || isKeptActiveByComposite(state, group.name);
    }

    /**
     * Searches each running group's whole input tree for groupName.
     */
    private static boolean isKeptActiveByComposite(PressurePlatePuzzleState state, String groupName) {
        for (PressurePlatePuzzleState.PlateGroup group : state.groups()) {
            if (group.outputUntilTick > 0L && containsInputGroup(state, group, groupName, new ArrayList<>())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are never removed from visited here, so each group is searched at most once per
     * query.
     */
    private static boolean containsInputGroup(PressurePlatePuzzleState state, PressurePlatePuzzleState.PlateGroup group, String groupName, List<String> visited) {
        if (visited.contains(group.name)) {
            return false;
        }
        visited.add(group.name);
        for (String inputGroupName : group.inputGroups) {
            if (inputGroupName.equals(groupName)) {
                return true;
            }
            PressurePlatePuzzleState.PlateGroup inputGroup = state.getGroup(inputGroupName);
            if (inputGroup != null && containsInputGroup(state, inputGroup, groupName, visited)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Midpoints add 1 before halving to get the point between block centres. Example: from x = 0
     * and to x = 4 gives 2.5.
     */
    private record BeamSegment(class_2338 from, class_2338 to) {
        private double midX() {
            return (from.method_10263() + to.method_10263() + 1.0D) * 0.5D;
        }

        private double midY() {
            return (from.method_10264() + to.method_10264() + 1.0D) * 0.5D;
        }

        private double midZ() {
            return (from.method_10260() + to.method_10260() + 1.0D) * 0.5D;
        }

        /**
         * Produces nine comma-separated numbers: the from centre, the to centre, then the colour.
         * In the first term, numeric addition happens before the string starts, so from.x + 0.5
         * comes out as a number.
         */
        private String encode(PressurePlatePuzzleState.BeamColor color) {
            return from.method_10263() + .5D + "," + (from.method_10264() + .5D) + "," + (from.method_10260() + .5D)
                + "," + (to.method_10263() + .5D) + "," + (to.method_10264() + .5D) + "," + (to.method_10260() + .5D)
                + "," + color.red + "," + color.green + "," + color.blue;
        }
    }
}

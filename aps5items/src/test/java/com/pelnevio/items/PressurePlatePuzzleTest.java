/*
 * Tests the pressure-plate, target and composite puzzle groups by driving a fresh Game through
 * wand clicks, player moves, arrows and ticks, then reading world blocks, sounds, particles, drawn
 * beams and the /apspuzzle command's chat output. Each test calls start() first, and that replaces
 * the shared game and player. The helpers build groups with the wand and advance time with single
 * ticks, so tick counts in the assertions follow from how many ticks each helper spends. status()
 * and last() read the player's newest chat line, so any command or message between them changes
 * what is checked.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem.Mode;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;
import com.pelnevio.items.pressure.PressurePlatePuzzleState.BeamColor;
import com.pelnevio.items.pressure.PressurePlatePuzzleState.BeamRenderer;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

import standin.Game;

/** J12: pressure-plate puzzles at run time and /apspuzzle. */
class PressurePlatePuzzleTest {
    /**
     * The four plates sit two blocks apart on one row, so standing on one never touches its
     * neighbour.
     */
    private static final class_2338 P1 = pos(10, 64, 0), P2 = pos(12, 64, 0), P3 = pos(14, 64, 0), P4 = pos(16, 64, 0);
    private static final class_2338 T1 = pos(0, 66, 20), T2 = pos(4, 66, 20), OUT = pos(20, 64, 0);
    /**
     * Replaced by every start() call, so one test can begin again from an empty world.
     */
    private Game game;
    private class_3222 me;

    private static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    /**
     * Moves the player to a height of 90 at the origin, away from every plate and target.
     */
    private void start() {
        game = Game.start();
        me = game.player();
        me.method_5814(0, 90, 0);
    }

    // Right-clicks each position with the wand (on a new plate or target where the mode adds one).
    private void wand(String group, Mode mode, class_2338... clicked) {
        // A new stack is made for every call, so each click carries exactly the group and mode
        // passed in.
        class_1799 stack = new class_1799(ModItems.APS_PUZZLE_WAND);
        ApsPuzzleWandItem.setGroup(stack, group);
        ApsPuzzleWandItem.setMode(stack, mode);
        me.setStackInHand(class_1268.field_5808, stack);
        for (class_2338 pos : clicked) {
            // Every ADD_ mode gets a block placed first: a target for ADD_TARGET, and a stone
            // pressure plate for the others, including ADD_RESET_PLATE. Modes such as SET_OUTPUT
            // click whatever block is already there.
            if (mode.name().startsWith("ADD_")) {
                game.world().setBlock(pos, mode == Mode.ADD_TARGET ? class_2246.TARGET : class_2246.STONE_PRESSURE_PLATE);
            }
            game.useOnBlock(me, class_1268.field_5808, pos);
        }
    }

    /**
     * Passes the plate's coordinates with 0.5 added on x and z, then spends one tick so the puzzle
     * can see the press.
     */
    private void stand(class_1657 who, class_2338 plate) {
        who.method_5814(plate.method_10263() + 0.5, plate.method_10264(), plate.method_10260() + 0.5);
        game.tick(1);
    }

    // Stands on the plate for one tick, then steps off (up into the air) for one.
    private void step(class_1657 who, class_2338 plate) {
        stand(who, plate);
        // Keeps x and z and only changes the height to 90, then spends a second tick so the plate
        // can release. Each step() therefore costs two ticks.
        who.method_5814(who.method_23317(), 90, who.method_23321());
        game.tick(1);
    }

    // Shoots an arrow at the target from 3.5 blocks north; it hits in the third tick.
    private void shoot(class_2338 target) {
        me.method_5814(target.method_10263() + 0.5, target.method_10264() - 1, target.method_10260() - 3.5);
        class_1665 arrow = new class_1665(class_1299.ARROW, me, game.world());
        // At 1.5 per tick, the arrow needs three ticks to cover the 3.5 blocks, so tick(3) is the
        // first count at which the hit has happened.
        arrow.method_18800(0, 0, 1.5);
        game.world().method_8649(arrow);
        game.tick(3);
    }

    /**
     * Reads the newest chat line. An empty chat makes get(-1) throw an IndexOutOfBoundsException.
     */
    private String last() {
        return game.chat(me).get(game.chat(me).size() - 1);
    }

    private String status(String group) {
        game.command(me, "/apspuzzle status " + group);
        return last();
    }

    private boolean powered(class_2338 plate) {
        return game.world().method_8320(plate).method_11654(class_2741.field_12484);
    }

    private boolean isAt(class_2338 pos, class_2248 block) {
        return game.world().method_8320(pos).method_27852(block);
    }

    /**
     * Counts every recorded sound equal to class_3417.field_48792, the sound the failure tests
     * expect once per failure.
     */
    private long failSounds() {
        return game.world().getSounds().stream().filter(s -> s.sound() == class_3417.field_48792).count();
    }

    private PressurePlatePuzzleState state() {
        return PressurePlatePuzzleState.get(game.world());
    }

    /**
     * Activation happens in the stand tick of step(P3). Its step-off tick plus tick(598) makes 599
     * later ticks with the output still on. The next tick, the 600th, restores the stone and
     * releases all three plates. The plates are held down for the whole time the output is on.
     */
    @Test
    void platesInOrderPowerTheOutputFor600TicksThenRestoreIt() {
        start();
        wand("g", Mode.ADD_PLATE, P1, P2, P3);
        wand("g", Mode.SET_OUTPUT, OUT);
        game.world().setBlock(OUT, class_2246.STONE);
        step(me, P1);
        step(me, P2);
        // P1 and P2 stay powered after the player has stepped off them, because progress holds
        // them down.
        assertTrue(powered(P1) && powered(P2) && !powered(P3));
        assertTrue(status("g").contains("outputActive=false, participants=1, plates=2/3"));
        step(me, P3);
        assertTrue(status("g").contains("outputActive=true, participants=1, plates=3/3"));
        assertTrue(isAt(OUT, class_2246.field_10002));
        wand("h", Mode.ADD_PLATE, P4);
        // Unlinking a plate in group h must not disturb group g's running timer.
        wand("h", Mode.UNLINK_CLICKED, P4); // unlinking another group's plate leaves this output running
        game.tick(598);
        assertTrue(isAt(OUT, class_2246.field_10002) && powered(P1));
        game.tick(1);
        assertTrue(isAt(OUT, class_2246.STONE));
        assertFalse(powered(P1) || powered(P2) || powered(P3));
        assertTrue(status("g").contains("plates=0/3"));
    }

    @Test
    void aWrongPlateFailsTheGroupUntil100TicksLaterAndAResetPlateResetsAtOnce() {
        start();
        wand("g", Mode.ADD_PLATE, P1, P2, P3);
        wand("g", Mode.ADD_RESET_PLATE, P4);
        // Stepping on P3 first is out of order. It powers all three plates at once and plays one
        // failure sound.
        step(me, P3);
        assertTrue(powered(P1) && powered(P2) && powered(P3));
        assertEquals(1, failSounds());
        // Presses during the failure are ignored, so the group stays at 0/3.
        step(me, P1);
        assertTrue(status("g").contains("plates=0/3"));
        // The failure happened in the stand tick of step(P3). The ticks since then are 1 + 2 + 96
        // = 99, so the plates are still held here and release on the next tick, the 100th.
        game.tick(96);
        // Red dust on the three plates at the failure, then every 10 ticks.
        assertEquals(33, game.world().getParticles().stream()
                .filter(p -> p.effect() instanceof class_2390 dust && dust.getColor().y == 0).count());
        assertTrue(powered(P1));
        game.tick(1);
        assertFalse(powered(P1) || powered(P2) || powered(P3));

        step(me, P1);
        step(me, P2);
        assertTrue(status("g").contains("plates=2/3"));
        // P4 is the reset plate: stepping on it with two of three plates done clears progress and
        // participants right away, without waiting 100 ticks.
        step(me, P4);
        assertTrue(status("g").contains("participants=0, plates=0/3"));
        assertFalse(powered(P1) || powered(P2));
    }

    @Test
    void aTeleportGroupMovesItsParticipantsAboveTheTeleportPosition() {
        start();
        wand("tp", Mode.ADD_PLATE, P1, P2);
        wand("tp", Mode.SET_TELEPORT_OUTPUT, pos(50, 70, 50));
        // Alex only steps on P1 and leaves. He still counts as a participant when the player
        // completes the group by standing on P2.
        class_3222 alex = game.join("Alex");
        step(alex, P1);
        stand(me, P2);
        for (class_3222 who : List.of(me, alex)) {
            // Both participants end up at the teleport position's block centre, one block higher:
            // 50 + 0.5, 70 + 1, 50 + 0.5.
            assertEquals(List.of(50.5, 71.0, 50.5), List.of(who.method_23317(), who.method_23318(), who.method_23321()));
        }
        assertTrue(status("tp").contains("outputType=teleport, teleport=50, 70, 50, outputActive=true, participants=2"));

        // An arrow lying on a plate presses it but is no participant: nobody moves and everyone is told.
        wand("alone", Mode.ADD_PLATE, P3);
        wand("alone", Mode.SET_TELEPORT_OUTPUT, pos(80, 70, 80));
        // This arrow has no shooter and is placed at a height of 64.1 on P3. It completes group
        // alone with nobody tracked, so Alex keeps x = 50.5 and both players get the notice.
        class_1665 arrow = new class_1665(class_1299.ARROW, game.world());
        arrow.method_5814(P3.method_10263() + 0.5, 64.1, P3.method_10260() + 0.5);
        game.world().method_8649(arrow);
        game.tick(1);
        assertEquals(50.5, alex.method_23317());
        String told = "Teleport puzzle 'alone' completed with no tracked online participants.";
        assertTrue(game.chat(alex).contains(told) && game.chat(me).contains(told));
    }

    @Test
    void arrowsHittingTargetsInOrderCompleteTheGroupAndAWrongTargetFailsIt() {
        start();
        wand("t", Mode.ADD_TARGET, T1, T2);
        shoot(T1);
        // A second hit on a target that has already counted neither advances nor fails the group:
        // it stays at 1/2 with no failure.
        shoot(T1);
        assertTrue(status("t").contains("outputActive=false, participants=1, plates=0/0, targets=1/2"));
        shoot(T2);
        assertTrue(status("t").contains("outputActive=true, participants=1, plates=0/0, targets=2/2"));
        // The default (thick) beam: green dust along the line between the two targets.
        assertTrue(game.world().getParticles().stream().anyMatch(p -> p.effect() instanceof class_2390 dust
                && dust.getColor().y == 0.9F && p.x() > 1 && p.x() < 4 && p.y() == 66.5 && p.z() == 20.5));

        // A new game here clears the sounds recorded by the first half of the test, so exactly one
        // failure sound can be counted.
        start();
        wand("t", Mode.ADD_TARGET, T1, T2);
        shoot(T2);
        assertEquals(1, failSounds());
        // Hitting T1 while the group is failed does not count: the target count stays 0/2, and the
        // shooter is not added as a participant.
        shoot(T1);
        assertTrue(status("t").contains("participants=0, plates=0/0, targets=0/2"));
    }

    @Test
    void beaconBeamsAreDrawnInTheGroupColourUntilSyncsStop() {
        start();
        // Only T1 and T2 are hit out of three targets, so the group is still in progress while the
        // beams are checked.
        wand("t", Mode.ADD_TARGET, T1, T2, pos(8, 66, 20));
        state().setBeamRenderer("t", BeamRenderer.BEACON);
        state().setBeamColor("t", BeamColor.RED);
        shoot(T1);
        shoot(T2);
        game.tick(2);
        var beams = game.drawn().stream().filter(d -> d.kind().equals("beam")).toList();
        assertEquals(5, beams.size());
        // Every beam must lie within 0.7 of T1's block centre (0.5, 66.5, 20.5) and carry the
        // colour set for red.
        assertTrue(beams.stream().allMatch(d -> d.color() == 0xFFFF0000 && Math.abs(d.x() - 0.5) < 0.7
                && Math.abs(d.y() - 66.5) < 0.7 && Math.abs(d.z() - 20.5) < 0.7), beams.toString());

        // The player leaves the world: the server sends no more syncs, and the client drops the beams.
        game.world().removeEntity(me);
        // The beams survive 39 ticks after the player is removed and are gone after the 40th.
        game.tick(39);
        assertTrue(game.drawn().stream().anyMatch(d -> d.kind().equals("beam")));
        game.tick(1);
        assertTrue(game.drawn().stream().noneMatch(d -> d.kind().equals("beam")));
    }

    @Test
    void aCompositeCompletesWhenItsInputsCompleteInOrderAndFailsOtherwise() {
        for (boolean inOrder : new boolean[] {true, false}) {
            start();
            wand("a", Mode.ADD_PLATE, P1);
            wand("b", Mode.ADD_PLATE, P2);
            wand("c", Mode.SET_OUTPUT, OUT);
            // Composite c has no plates or targets of its own. It completes from groups a and b,
            // in the order they were added.
            state().addInputGroup("c", "a");
            state().addInputGroup("c", "b");
            if (inOrder) {
                step(me, P1);
                assertTrue(status("c").contains("outputActive=false, participants=0, plates=0/0, targets=0/0, inputs=1/2"));
            }
            // Out of order, completing b first fails c: the failure sound plays, and OUT stays as
            // it was.
            step(me, P2);
            assertEquals(inOrder, status("c").contains("outputActive=true, participants=1, plates=0/0, targets=0/0, inputs=2/2"));
            assertEquals(inOrder, isAt(OUT, class_2246.field_10002));
            assertEquals(!inOrder, failSounds() > 0);
            if (!inOrder) {
                // The failure plays once and resets the inputs, so they must be played again in order.
                game.tick(20);
                assertEquals(1, failSounds());
                step(me, P1);
                // Its participants show 0 until the last input completes. Only then does the
                // player who finished it count.
                assertTrue(status("c").contains("outputActive=false, participants=0, plates=0/0, targets=0/0, inputs=1/2"));
                step(me, P2);
                assertTrue(status("c").contains("outputActive=true, participants=1, plates=0/0, targets=0/0, inputs=2/2"));
                assertEquals(1, failSounds());
            }
        }
    }

    @Test
    void apspuzzleReportsAndResetsGroupsForOperatorsOnly() {
        start();
        wand("g", Mode.ADD_PLATE, P1, P2, P3);
        assertEquals("Puzzle 'g': outputType=redstone, teleport=none, outputActive=false, participants=0, "
                + "plates=0/3, targets=0/0, inputs=0/0", status("g"));
        stand(me, P1);
        assertTrue(status("g").contains("participants=1, plates=1/3"));
        // A reset while someone still stands on a plate waits until the plate is released.
        assertEquals(1, game.command(me, "/apspuzzle reset g"));
        assertEquals("Reset puzzle group 'g'.", last());
        game.tick(3);
        assertTrue(status("g").contains("participants=0, plates=0/3"));
        // The player has stood on P1 since before the reset. The first step only releases that
        // held press, and the second step counts again, giving 1/3.
        step(me, P1);
        step(me, P1);
        assertTrue(status("g").contains("plates=1/3"));

        for (String sub : List.of("status", "reset")) {
            assertEquals(0, game.command(me, "/apspuzzle " + sub + " nope"));
            assertEquals("Puzzle group 'nope' does not exist.", last());
        }
        class_3222 alex = game.join("Alex");
        // Alex cannot run the command until he is given operator level 2.
        assertEquals(0, game.command(alex, "/apspuzzle status g"));
        game.op(alex, 2);
        assertEquals(1, game.command(alex, "/apspuzzle status g"));
    }

    @Test
    void savingAndLoadingTheWorldGivesBackTheSameGroups() {
        start();
        wand("g", Mode.ADD_PLATE, P1, P2);
        wand("g", Mode.SET_OUTPUT, OUT);
        wand("t", Mode.ADD_TARGET, T1, T2);
        wand("t", Mode.SET_TELEPORT_OUTPUT, pos(50, 70, 50));
        state().setBeamRenderer("t", BeamRenderer.BEACON);
        state().setBeamColor("t", BeamColor.PURPLE);
        state().addInputGroup("c", "g");
        step(me, P1);
        List<String> before = List.of(status("g"), status("t"), status("c"));

        // Saving to class_2487 and loading it back replaces the state object. That is why state()
        // is called again afterwards rather than reusing old.
        class_2487 saved = game.world().method_17983().save();
        PressurePlatePuzzleState old = state();
        game.world().method_17983().load(saved);
        assertNotSame(old, state());
        assertEquals(before, List.of(status("g"), status("t"), status("c")));
        // Saving again must give an equal result, so loading loses nothing that saving writes,
        // including beam renderer and colour.
        assertEquals(saved, game.world().method_17983().save());

        // Progress on P1 was made before the save. Completing P2 afterwards proves that progress
        // survived the load, and it also completes c, whose only input is g.
        step(me, P2);
        assertTrue(status("c").contains("outputActive=true"));
        assertTrue(isAt(OUT, class_2246.field_10002));
    }
}

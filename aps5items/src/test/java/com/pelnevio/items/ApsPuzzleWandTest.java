/*
 * Each test starts a fresh Game, takes its player, world and the world's PressurePlatePuzzleState,
 * puts a wand in the player's hand and places blocks in one row. Tests act either through the
 * wand, where useOn sets the wand's mode, uses it on a block and returns the last message, or
 * through the setup screen opened by openScreen. They then check the shared state object st.
 * Widget helpers find screen elements by label and take the last match when a label repeats.
 */
package com.pelnevio.items;

import static com.pelnevio.items.item.custom.ApsPuzzleWandItem.Mode.*;
import static com.pelnevio.items.pressure.PressurePlatePuzzleState.normalizeGroupName;
import static org.junit.jupiter.api.Assertions.*;

import com.pelnevio.items.client.ApsPuzzleWandScreen;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem.Mode;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;
import com.pelnevio.items.pressure.PressurePlatePuzzleState.*;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Widget;

/** J11: the APS Puzzle Wand, its setup screen, its overlay, and the rules of PressurePlatePuzzleState. */
class ApsPuzzleWandTest {
    /**
     * The main hand, which wand() reads back through method_6047.
     */
    private static final class_1268 HAND = class_1268.field_5808;
    /**
     * All lie at y 0, z 1, one block apart along x from 2 to 7, so the overlay test's label
     * centres follow directly; P1 at x 2 gives 2.5 and 1.5.
     */
    private static final class_2338 P1 = new class_2338(2, 0, 1), P2 = new class_2338(3, 0, 1),
            P3 = new class_2338(4, 0, 1), T = new class_2338(5, 0, 1), S = new class_2338(6, 0, 1),
            BE = new class_2338(7, 0, 1);
    private Game game;
    private class_3222 player;
    private class_3218 world;
    private PressurePlatePuzzleState st;

    @BeforeEach
    void start() {
        game = Game.start();
        player = game.player();
        world = game.world();
        // Fetched once per test; the save test fetches it again after reloading.
        st = PressurePlatePuzzleState.get(world);
        player.setStackInHand(HAND, new class_1799(ModItems.APS_PUZZLE_WAND));
        List.of(P1, P2, P3).forEach(pos -> world.setBlock(pos, class_2246.STONE_PRESSURE_PLATE));
        world.setBlock(T, class_2246.TARGET);
        world.setBlock(S, class_2246.STONE);
        // A block entity on a stone state: SET_OUTPUT refuses it, while SET_TELEPORT_OUTPUT
        // accepts it.
        world.setBlockEntity(BE, new class_2586(BE, class_2246.STONE.method_9564()));
    }

    @Test
    void eachWandModeActsOnAFittingBlockAndRefusesOthers() {
        // No group was set on the wand, so it works on group 'default', and plates are numbered in
        // the order they are added.
        assertEquals("Added plate #1 to group 'default'.", useOn(ADD_PLATE, P1));
        assertEquals("Added plate #2 to group 'default'.", useOn(ADD_PLATE, P2));
        assertEquals("That plate is already linked.", useOn(ADD_PLATE, P1));
        assertEquals("Click a pressure plate to add it to group 'default'.", useOn(ADD_PLATE, S));
        assertEquals("Added target #1 to group 'default'.", useOn(ADD_TARGET, T));
        assertEquals("Click a target block to add it to group 'default'.", useOn(ADD_TARGET, P3));
        // A block-entity position is refused as an ordinary output.
        assertTrue(useOn(SET_OUTPUT, BE).startsWith("Choose an air or normal block position for output, not"));
        assertEquals("Set output block for group 'default'.", useOn(SET_OUTPUT, S));
        assertEquals("Set teleport output for group 'default'.", useOn(SET_TELEPORT_OUTPUT, BE));
        assertEquals("Added reset plate to group 'default'.", useOn(ADD_RESET_PLATE, P3));
        assertEquals("Click a pressure plate to add it as a reset plate for group 'default'.",
                useOn(ADD_RESET_PLATE, T));
        // In ADD_INPUT mode the wand only points to the setup menu and links nothing.
        assertEquals("Use the setup menu to add an input puzzle to group 'default'.", useOn(ADD_INPUT, P1));
        PlateGroup group = st.getGroup("default");
        // Checks that each mode stored its position in the fitting slot of the group.
        assertEquals(List.of(P1, P2, T, P3, S, BE), List.of(group.plates.get(0).pos(), group.plates.get(1).pos(),
                group.targets.get(0).pos(), group.resetPlates.get(0).pos(), group.outputPos, group.teleportPos));

        // A second unlink of the same block reports that it was not linked, and only P2 is left.
        assertEquals("Unlinked clicked block.", useOn(UNLINK_CLICKED, P1));
        assertEquals("Clicked block was not linked.", useOn(UNLINK_CLICKED, P1));
        assertEquals(List.of(new PlateEntry(P2)), group.plates);
        group.progress = 1;
        assertEquals("Reset group 'default'.", useOn(RESET_GROUP, P2));
        assertEquals(0, group.progress);
        // The wand's group "Nope" shows as 'nope' in the message, and resetting it does not create
        // it.
        ApsPuzzleWandItem.setGroup(wand(), "Nope");
        assertEquals("Group 'nope' does not exist.", useOn(RESET_GROUP, P2));
        assertNull(st.getGroup("nope"));

        // With block changes forbidden, adding is refused and the plate count stays at 1.
        player.setCanModifyBlocks(false);
        ApsPuzzleWandItem.setGroup(wand(), "default");
        assertEquals("You cannot modify pressure plate puzzles here.", useOn(ADD_PLATE, P3));
        assertEquals(1, group.plates.size());
    }

    @Test
    void setupScreenListsTheGroupsAndItsButtonsEditThem() {
        st.addPlate("alpha", P1);
        st.setOutput("alpha", S);
        st.getOrCreateGroup("beta");
        ApsPuzzleWandItem.setGroup(wand(), "alpha");
        openScreen("Workbench");
        // The row summary counts the group's plates, targets and inputs and shows whether an
        // output is set.
        assertTrue(labels().containsAll(List.of("alpha", "beta",
                "Inactive | 1 plates | 0 targets | 0 inputs | output set")));
        // Erases the five letters of "alpha" and types "Gamma!", which Save normalises to
        // "gamma_".
        retype(nameField(), 5, "Gamma!");
        game.click("Save");
        assertEquals("Renamed puzzle 'alpha' to 'gamma_'.", lastMessage());
        assertTrue(st.getGroup("alpha") == null && st.getGroup("gamma_").containsPlate(P1));
        // Typing without Save also renames, but only after a delay: the old name still holds after
        // 15 ticks and the new one appears on the 16th.
        retype(nameField(), 0, "2");
        game.tick(15);
        assertNotNull(st.getGroup("gamma_"));
        game.tick(1);
        assertTrue(st.getGroup("gamma_2").containsPlate(P1));

        game.click("New");
        PlateGroup created = st.getGroup("new_puzzle");
        game.click("Add");
        assertEquals(List.of("beta"), created.inputGroups);
        game.click("Remove");
        assertEquals(List.of(), created.inputGroups);
        game.click("red");
        // Clicking the "Loop: Off" button turns the beam loop on.
        game.click("Loop: Off");
        game.click("beacon");
        assertEquals(List.of(BeamColor.RED, true, BeamRenderer.BEACON),
                List.of(created.beamColor, created.beamLoop, created.beamRenderer));
        game.click("Fail");
        assertEquals("Forced pressure plate group 'new_puzzle' to fail.", lastMessage());
        // Several widgets are labelled "Reset" or "Unlink", so the last one is clicked.
        game.click(last("Reset"));
        assertEquals("Reset pressure plate group 'new_puzzle'.", lastMessage());
        game.click(last("Unlink"));
        assertEquals("Group 'new_puzzle' has no setup to unlink.", lastMessage());
        game.click("Delete");
        assertNull(st.getGroup("new_puzzle"));
    }

    @Test
    void setupScreenRefusesATakenNameAndASelfInput() {
        st.getOrCreateGroup("one");
        st.getOrCreateGroup("two");
        ApsPuzzleWandItem.setGroup(wand(), "one");
        openScreen("Workbench");
        // Erases "one" and types "two", a name that already exists, so Save is refused.
        retype(nameField(), 3, "two");
        game.click("Save");
        assertEquals("A puzzle named 'two' already exists.", lastMessage());
        // The last widget labelled 'two' is retyped to "one", and Add then refuses the group as
        // its own input.
        retype(last("two"), 3, "one");
        game.click("Add");
        assertEquals("A puzzle cannot use itself as an input.", lastMessage());
        assertEquals(List.of(), st.getGroup("one").inputGroups);
    }

    @Test
    void layoutDropdownAndTabsSwitchViewsAndTheChoiceIsKept() {
        st.getOrCreateGroup("lay_a");
        st.getOrCreateGroup("lay_b");
        ApsPuzzleWandItem.setGroup(wand(), "lay_a");
        openScreen("Inspector");
        // Next moves the wand's selected group from lay_a to lay_b.
        game.click("Next");
        assertEquals("lay_b", ApsPuzzleWandItem.getGroup(wand()));
        game.click("Open List");
        assertTrue(labels().containsAll(List.of("Tabbed", "Setup", "Inputs", "Groups", "State", "Puzzles")));
        game.click("State");
        game.click("Done");
        player.setSneaking(true);
        // Sneak-using the wand in the air reopens the screen, which again shows 'Tabbed' and
        // 'State actions', so the view picked before Done was kept.
        game.use(player, HAND);
        assertTrue(labels().containsAll(List.of("Tabbed", "State actions")));
        openScreen("Workbench");
        assertTrue(labels().containsAll(List.of("Puzzles", "Wand action", "Linked inputs")));
    }

    @Test
    void draggingRowsNestsPuzzlesMovesThemToTheTopAndRefusesCycles() {
        st.getOrCreateGroup("drag_p");
        st.getOrCreateGroup("drag_c");
        st.addInputGroup("drag_r", "drag_a");
        st.addInputGroup("drag_a", "drag_b");
        st.getOrCreateGroup("drag_b").inputGroups.add("drag_a"); // a loop, as data loaded from disk could have it
        ApsPuzzleWandItem.setGroup(wand(), "drag_p");
        openScreen("Workbench");
        assertTrue(game.drag("drag_c", "drag_p"));
        // Dropping drag_p on its own nested input row would make a cycle, so only the first
        // nesting stays.
        assertTrue(game.drag("drag_p", "#1 drag_c"));
        assertEquals(List.of(List.of("drag_c"), List.of()),
                List.of(st.getGroup("drag_p").inputGroups, st.getGroup("drag_c").inputGroups));
        // Dropping the nested row on the Puzzles header moves drag_c back to the top and unlinks
        // it from drag_p.
        assertTrue(game.drag("#1 drag_c", "Puzzles"));
        assertEquals(List.of(), st.getGroup("drag_p").inputGroups);
        // drag_r already has a loop between drag_a and drag_b below it, yet linking it under
        // drag_p still works; that loop does not involve drag_p.
        assertTrue(game.drag("drag_r", "drag_p"));
        assertEquals(List.of("drag_r"), st.getGroup("drag_p").inputGroups);
    }

    @Test
    void overlayNumbersTheGroupsPlatesAndTargetsWhileTheWandIsHeld() {
        st.addPlate("default", P1);
        st.addPlate("default", P2);
        st.addPlate("default", new class_2338(100, 0, 0));
        st.addTarget("default", T);
        st.addPlate("other", P3);
        game.tick(11); // the overlay asks the server every 11 ticks; its countdown outlives a world
        // Only the wand's group, 'default', is labelled: plates 1 and 2 in yellow at the block
        // centre and height 0.95, and target 1 in cyan at 0.85. The plate at x 100 and P3 of group
        // 'other' get no label.
        assertEquals(List.of("1@2.5,0.95,1.5#ffff55", "2@3.5,0.95,1.5#ffff55", "1@5.5,0.85,1.5#55ffff"), worldTexts());
        // Emptying the hand clears the labels on the next tick.
        player.setStackInHand(HAND, class_1799.field_8037);
        game.tick(1);
        assertEquals(List.of(), worldTexts());
    }

    @Test
    void groupNamesAreNormalisedAndRenamesReportTheirResult() {
        // Names are trimmed and lowercased, other characters become "_", a blank name becomes
        // "default" and names are cut to 32 characters.
        assertEquals(List.of("my_room_", "default", "a".repeat(32)), List.of(normalizeGroupName("  My Room!  "),
                normalizeGroupName(" "), normalizeGroupName("A".repeat(40))));
        st.addPlate("Old", P1);
        st.addInputGroup("parent", "old");
        st.getOrCreateGroup("taken");
        // " OLD " normalises to the current name, so nothing changes.
        assertEquals(RenameResult.UNCHANGED, st.renameGroup("old", " OLD "));
        assertEquals(RenameResult.MISSING_SOURCE, st.renameGroup("none", "x"));
        assertEquals(RenameResult.NAME_EXISTS, st.renameGroup("old", "taken"));
        assertTrue(st.getGroup("old").containsPlate(P1));
        assertEquals(RenameResult.RENAMED, st.renameGroup("old", "New"));
        assertTrue(st.getGroup("old") == null && st.getGroup("new").containsPlate(P1));
        // A parent's input list follows the rename.
        assertEquals(List.of("new"), st.getGroup("parent").inputGroups);
        st.addInputGroup("other", "planned"); // an input with no group of its name yet
        // A name already used as an input counts as taken, even with no group of that name yet,
        // and no links change.
        assertEquals(RenameResult.NAME_EXISTS, st.renameGroup("new", "planned"));
        assertEquals(List.of(List.of("new"), List.of("planned")), List.of(st.getGroup("parent").inputGroups,
                st.getGroup("other").inputGroups));
    }

    @Test
    void aBlockPositionBelongsToOneGroup() {
        st.addPlate("a", P1);
        // Linking P1 as group b's target takes it away from group a's plates; the reset plate then
        // replaces the target in the same way.
        assertTrue(st.addTarget("b", P1));
        assertFalse(st.getGroup("a").containsPlate(P1));
        assertTrue(st.addResetPlate("b", P1));
        assertFalse(st.getGroup("b").containsTarget(P1));
        st.getGroup("a").plates.add(new PlateEntry(P1)); // as data loaded from disk could have it
        // Repairing keeps a's plate and drops b's reset plate; a second repair finds nothing and
        // returns false.
        assertTrue(st.repairExclusiveLinks());
        assertTrue(st.getGroup("a").containsPlate(P1) && !st.getGroup("b").containsResetPlate(P1));
        assertFalse(st.repairExclusiveLinks());
    }

    @Test
    void inputLinksRefuseCyclesAndMoveClearAndUnlink() {
        assertTrue(st.addInputGroup("a", "b") && st.addInputGroup("b", "c"));
        // Refused: a self link, a duplicate link, and c→a, which would close the cycle a→b→c→a.
        assertFalse(st.addInputGroup("a", "a") || st.addInputGroup("a", "b") || st.addInputGroup("c", "a"));
        assertTrue(st.addInputGroup("a", "c"));
        // A group has one parent at a time: linking c under a took it out of b.
        assertEquals(List.of(), st.getGroup("b").inputGroups);
        // Moving a under c is refused because a is above c, c is already directly under a, and x
        // is linked nowhere.
        assertFalse(st.moveInputGroup("c", "a") || st.moveInputGroup("a", "c") || st.moveInputGroup("a", "x"));
        // Moves c from a to b, giving a→b→c.
        assertTrue(st.moveInputGroup("b", "c"));
        assertEquals(List.of(List.of("b"), List.of("c")), List.of(st.getGroup("a").inputGroups,
                st.getGroup("b").inputGroups));
        // c is now under b, not a, so this removal fails.
        assertFalse(st.removeInputGroup("a", "c"));
        // Clearing b also drops it from a's inputs, and a second clear has nothing to do.
        assertTrue(st.removeInputGroup("b", "c") && st.clearGroup("b"));
        assertEquals(List.of(), st.getGroup("a").inputGroups);
        assertFalse(st.clearGroup("b"));

        st.addPlate("c", P1);
        st.setOutput("c", S);
        st.setBeamColor("c", BeamColor.BLUE);
        assertTrue(st.unlinkAll("c"));
        PlateGroup c = st.getGroup("c");
        // Unlinking removes plates and output but keeps the beam colour; repeating it, or naming a
        // missing group, returns false.
        assertTrue(c.plates.isEmpty() && c.outputPos == null && c.beamColor == BeamColor.BLUE);
        assertFalse(st.unlinkAll("c") || st.unlinkAll("x"));
    }

    @Test
    void stateIsSavedWithTheWorldAndLoadedBack() {
        st.addPlate("g", P2);
        st.addPlate("g", P1);
        st.addTarget("g", T);
        st.setOutput("g", S);
        st.setTeleportOutput("g", BE);
        st.setBeamRenderer("g", BeamRenderer.BEACON);
        st.addInputGroup("g", "h");
        PlateGroup g = st.getGroup("g");
        g.outputRestoreState = class_2246.TARGET.method_9564();
        g.progress = 5;
        // Saves the world's persistent state and loads it back, so the group is read from the
        // reloaded data.
        world.method_17983().load(world.method_17983().save());
        PlateGroup loaded = PressurePlatePuzzleState.get(world).getGroup("g");
        // Plate order P2, P1 is kept as added, not sorted.
        assertEquals(List.of(new PlateEntry(P2), new PlateEntry(P1)), loaded.plates);
        assertEquals(List.of(T, S, BE, "h", class_2246.TARGET.method_9564()), List.of(loaded.targets.get(0).pos(),
                loaded.outputPos, loaded.teleportPos, loaded.inputGroups.get(0), loaded.outputRestoreState));
        // The output type becomes TELEPORT because the teleport output was set, and progress 5
        // comes back as 0.
        assertEquals(List.of(BeamRenderer.BEACON, OutputType.TELEPORT, 0), List.of(loaded.beamRenderer,
                loaded.outputType, loaded.progress));
    }

    private class_1799 wand() {
        return player.method_6047();
    }

    private String useOn(Mode mode, class_2338 pos) {
        ApsPuzzleWandItem.setMode(wand(), mode);
        game.useOnBlock(player, HAND, pos);
        return lastMessage();
    }

    private String lastMessage() {
        List<String> chat = game.chat(player);
        // Strips the action-bar prefix so both kinds of message compare the same.
        return chat.get(chat.size() - 1).replace("[action bar] ", "");
    }

    // Sneak-right-click on a block opens the screen; then the layout is chosen from the layout dropdown.
    private void openScreen(String layout) {
        player.setSneaking(true);
        // The sneaking use on stone must report success and open the setup screen.
        assertEquals(class_1269.field_5812, game.useOnBlock(player, HAND, S));
        player.setSneaking(false);
        assertInstanceOf(ApsPuzzleWandScreen.class, game.screen());
        game.click(game.screen().widgets().get(2));
        // last(layout) picks the dropdown entry, since the current layout's name may also show
        // elsewhere on the screen.
        game.click(last(layout));
    }

    private List<String> labels() {
        return game.screen().widgets().stream().map(Widget::label).toList();
    }

    private Widget last(String label) {
        // get() throws when no widget has the label, which fails the test.
        return game.screen().widgets().stream().filter(w -> w.label().equals(label)).reduce((a, b) -> b).get();
    }

    private Widget nameField() {
        // The text field is the widget straight after its "Puzzle name" label.
        return game.screen().widgets().get(labels().indexOf("Puzzle name") + 1);
    }

    // Clicks a text field, erases characters at its end and types the text.
    private void retype(Widget field, int erase, String text) {
        game.click(field);
        for (int i = 0; i < erase; i++) {
            // 259 is the GLFW Backspace key code; each press erases one character.
            game.key(259);
        }
        game.type(text);
    }

    // The world labels drawn in the last frame, but for the white pass drawn over each coloured one.
    private List<String> worldTexts() {
        return game.drawn().stream().filter(d -> d.kind().equals("world-text") && d.color() != 0xFFFFFF)
                .map(d -> String.format("%s@%.1f,%.2f,%.1f#%06x", d.text(), d.x(), d.y(), d.z(), d.color())).toList();
    }
}

/*
 * Client-side editor screen for pressure-plate puzzle groups, built with owo-ui on a stack root.
 * The constructor parses newline-separated strings into a list of group names and a map of
 * per-group details. Every button routes through submit, which sends an ApsPuzzleWandPayload
 * carrying a group, the selected mode id, an action word and an input group. The parsed data is
 * never edited here, so locally only the selection, layout, tab, expansion and drag fields change,
 * and rebuild redraws the whole tree from them. Static fields carry the layout, tab and expanded
 * groups over to the next screen instance, while the mouse handlers, render pass and builders
 * share the drag fields.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.network.ApsPuzzleWandPayload;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;

import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.Components;
import io.wispforest.owo.ui.component.DropdownComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.Containers;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.ScrollContainer;
import io.wispforest.owo.ui.container.StackLayout;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.Positioning;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;

public class ApsPuzzleWandScreen extends BaseOwoScreen<StackLayout> {

    /**
     * Upper bounds for the centered panel. buildScreen also limits it to the screen size minus 10,
     * so a 500-wide screen gives a 490-wide panel.
     */
    private static final int MAX_PANEL_WIDTH = 640;
    private static final int MAX_PANEL_HEIGHT = 360;

    /**
     * Number of tick calls that the normalized name field must stay unchanged before an automatic
     * rename is sent.
     */
    private static final int RENAME_AUTOSAVE_TICKS = 15;

    /**
     * Static, so every screen instance in the client shares these values. A new screen starts from
     * the last layout, tab and expansion that persistViewState stored.
     */
    private static LayoutOption persistedLayout = LayoutOption.WORKBENCH;
    private static ToolTab persistedTab = ToolTab.SETUP;
    private static final Set<String> PERSISTED_EXPANDED_GROUPS = new HashSet<>();

    private final List<String> groups;
    private final List<String> inputGroups;
    /**
     * Keyed by group name. Every lookup falls back to GroupDetails.empty, so a name missing from
     * the stored data still renders with zero counts and default beam settings.
     */
    private final Map<String, GroupDetails> groupDetails;

    /**
     * Copied from the statics when the screen is created. Later changes reach the statics only
     * through persistViewState.
     */
    private LayoutOption selectedLayout = persistedLayout;
    private ToolTab selectedTab = persistedTab;

    /**
     * Default group for every submit. Selecting a group, creating a puzzle or renaming changes it.
     */
    private String selectedGroup;
    private ApsPuzzleWandItem.Mode selectedMode;

    /**
     * Names whose sub-puzzles are shown in the tree. The constructor seeds it from the persisted
     * set.
     */
    private final Set<String> expandedGroups = new HashSet<>();
    /**
     * Rebuilt on every buildScreen and used for hit tests. A name shown in more than one place in
     * the tree maps to the row built last.
     */
    private final Map<String, Component> groupRows = new HashMap<>();
    /**
     * The puzzle list column, treated as the drop zone for moving a sub-puzzle to the top level.
     * It stays null in layouts that build no list.
     */
    private Component groupDropArea;
    /**
     * Both text fields are null when the current layout does not build them. Readers check for
     * null or fall back to selectedGroup or an empty string.
     */
    private TextBoxComponent groupField;
    private TextBoxComponent inputField;
    /**
     * Drag state. draggedGroup is set on a press over a row, and dragMoved turns true only after
     * the pointer travels more than 3 pixels. The target fields are read by the row builders and
     * by the floating label.
     */
    private String draggedGroup;
    private boolean dragMoved;
    private double dragStartX;
    private double dragStartY;
    private double dragX;
    private double dragY;
    private String dragTargetGroup;
    private boolean dragTargetRoot;

    /**
     * Normalized name that is waiting for its countdown in tickRenameAutosave, together with the
     * calls still left before it is sent.
     */
    private String pendingRenameGroup;
    private int renameAutosaveTicks;

    /**
     * Each of the three string arguments is newline-separated. inputGroups and groups are plain
     * name lists, and groupDetails holds one pipe-separated record per line.
     */
    public ApsPuzzleWandScreen(String group, ApsPuzzleWandItem.Mode mode, String groups, String inputGroups, String groupDetails) {
        super(class_2561.method_43470("APS Puzzle Wand"));
        this.selectedGroup = group;
        this.selectedMode = mode;
        this.groups = parseLines(groups);
        this.inputGroups = parseLines(inputGroups);
        this.groupDetails = parseGroupDetails(groupDetails);
        this.expandedGroups.addAll(PERSISTED_EXPANDED_GROUPS);
    }

    @Override
    @NotNull
    protected OwoUIAdapter<StackLayout> createAdapter() {
        // Uses a stack root, so the centered panel and any dropdown menu can be layered as
        // siblings.
        return OwoUIAdapter.create(this, Containers::stack);
    }

    @Override
    protected void build(StackLayout rootComponent) {
        // Translucent backdrop behind the panel.
        rootComponent.surface(Surface.flat(0xDD070B10));
        rootComponent.allowOverflow(true);
        buildScreen(rootComponent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the whole screen with a translucent color before the UI draws.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA05080B);
        super.method_25394(context, mouseX, mouseY, delta);
        // Runs after super, so the floating drag label is painted above every component.
        drawDraggedGroup(context);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Advances the rename autosave countdown after the superclass has done its own per-tick
        // work.
        tickRenameAutosave();
    }

    @Override
    public void method_25419() {
        // Sends any rename still in the name field immediately, before the screen closes, so
        // typing just before Done is not lost.
        autosaveRenameNow();
        super.method_25419();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button can start a drag. The event still goes to super, so the row's
        // select button also receives the click.
        if (button == 0) {
            String group = groupAt(mouseX, mouseY);
            if (group != null) {
                this.draggedGroup = group;
                this.dragMoved = false;
                this.dragStartX = mouseX;
                this.dragStartY = mouseY;
                this.dragX = mouseX;
                this.dragY = mouseY;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && this.draggedGroup != null) {
            this.dragX = mouseX;
            this.dragY = mouseY;
            // A 3-pixel threshold separates a click from a drag. Until the pointer crosses it, the
            // event goes to super. After that the event is consumed and the target fields are
            // recomputed, which the floating label shows at once. Row highlights only read them
            // when the screen is next built.
            if (Math.abs(mouseX - this.dragStartX) > 3.0D || Math.abs(mouseY - this.dragStartY) > 3.0D) {
                this.dragMoved = true;
                updateDragTarget(mouseX, mouseY);
                return true;
            }
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && this.draggedGroup != null) {
            // The drag fields are cleared before acting, so no stale target or highlight survives,
            // whichever branch follows.
            String source = this.draggedGroup;
            boolean moved = this.dragMoved;
            this.draggedGroup = null;
            this.dragMoved = false;
            this.dragTargetGroup = null;
            this.dragTargetRoot = false;

            if (moved) {
                // A drop on another row nests the source under it. A drop on the dragged row
                // itself fails this test but still lies inside the column, so it takes the
                // top-level branch.
                String target = groupAt(mouseX, mouseY);
                if (target != null && !target.equals(source)) {
                    moveSubPuzzle(source, target);
                    return true;
                }
                // Anywhere else inside the list column, the source is detached from its parent.
                if (isInsideGroupDropArea(mouseX, mouseY)) {
                    moveSubPuzzleToRoot(source);
                    return true;
                }
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    private void buildScreen(StackLayout root) {
        // Components from an earlier build are discarded, so these references are cleared. Only
        // the builders that the current layout calls set them again.
        this.groupField = null;
        this.inputField = null;
        this.groupRows.clear();
        this.groupDropArea = null;
        // The lower bound of 1 keeps sizing valid on very small windows. For example, a width of 5
        // gives min(640, -5) = -5, which becomes 1.
        int panelWidth = Math.max(1, Math.min(MAX_PANEL_WIDTH, this.field_22789 - 10));
        int panelHeight = Math.max(1, Math.min(MAX_PANEL_HEIGHT, this.field_22790 - 10));

        FlowLayout panel = Containers.verticalFlow(Sizing.fixed(panelWidth), Sizing.fixed(panelHeight));
        panel.positioning(Positioning.relative(50, 50));
        panel.surface(Surface.flat(0xFF101820).and(Surface.outline(0xFF40566B)));
        panel.padding(Insets.of(8));
        panel.gap(7);
        root.child(panel);

        panel.child(buildTopBar(panelWidth));
        // Exhaustive switch over the layout enum, so a new layout constant must be given a builder
        // here.
        Component layout = switch (this.selectedLayout) {
            case WORKBENCH -> buildWorkbench(panelWidth);
            case INSPECTOR -> buildInspector(panelWidth);
            case TABBED -> buildTabbed(panelWidth);
        };
        panel.child(layout);
        panel.child(buildFooter());
    }

    private Component buildTopBar(int panelWidth) {
        FlowLayout top = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(22));
        top.verticalAlignment(VerticalAlignment.CENTER);
        top.gap(5);

        top.child(label("APS Puzzle Wand", 0xFFFFFFFF, panelWidth / 2, true));
        // Shows the current selectedGroup. Its width is a third of the panel, but at least 40.
        top.child(label(this.selectedGroup, 0xFFB9C7D4, Math.max(40, panelWidth / 3), false));

        // Opens a context menu of layouts anchored below this button.
        ButtonComponent chooser = flatButton(this.selectedLayout.label(), Sizing.fixed(112), button -> openLayoutDropdown(button));
        chooser.tooltip(class_2561.method_43470("Switch menu design"));
        top.child(chooser);

        return top;
    }

    private Component buildWorkbench(int panelWidth) {
        // Width is a third of the panel, held between 126 and 190. A 640 panel gives 213, capped
        // to 190. A 300 panel gives 100, raised to 126.
        int listWidth = Math.max(126, Math.min(190, panelWidth / 3));
        FlowLayout body = Containers.horizontalFlow(Sizing.fill(), Sizing.expand());
        body.gap(12);
        // The workbench passes compact mode, which uses shorter rows for both the tree and the
        // linked inputs.
        body.child(buildGroupList(listWidth, true));
        body.child(buildWorkbenchDetails());
        return body;
    }

    private Component buildWorkbenchDetails() {
        FlowLayout details = Containers.verticalFlow(Sizing.expand(), Sizing.fill());
        details.gap(7);
        FlowLayout content = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        content.gap(8);
        content.child(buildSummaryBlock());
        content.child(buildGroupNameField());
        content.child(buildModeSelector());
        content.child(buildBeamColorSelector());
        content.child(buildLinkedInputRows(true));
        content.child(buildAddSubPuzzleSection());
        content.child(buildStateActions());
        details.child(scroll(content));
        return details;
    }

    /**
     * This layout builds no group list, so groupRows stays empty and groupDropArea stays null.
     * Drags and root drops therefore do nothing here.
     */
    private Component buildInspector(int panelWidth) {
        FlowLayout content = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        content.gap(7);
        content.child(buildSummaryBlock());
        content.child(buildGroupNameField());
        content.child(buildModeSelector());
        content.child(buildBeamColorSelector());
        content.child(buildLinkedInputRows(false));
        content.child(buildAddInputRow());
        content.child(buildInspectorGroupSwitcher(panelWidth));
        return scroll(content);
    }

    private Component buildInspectorGroupSwitcher(int panelWidth) {
        FlowLayout section = section("Change puzzle");
        FlowLayout row = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(24));
        row.gap(4);
        row.child(flatButton("Prev", Sizing.fixed(42), button -> selectRelativeGroup(-1)));
        row.child(flatButton("Next", Sizing.fixed(42), button -> selectRelativeGroup(1)));
        // Button width is a fifth of the panel, held between 64 and 82. The handler leaves this
        // layout for the tabbed layout's Groups tab.
        row.child(flatButton("Open List", Sizing.fixed(Math.min(82, Math.max(64, panelWidth / 5))), button -> {
            this.selectedLayout = LayoutOption.TABBED;
            this.selectedTab = ToolTab.GROUPS;
            rebuild();
        }));
        section.child(row);
        return section;
    }

    private Component buildTabbed(int panelWidth) {
        FlowLayout body = Containers.verticalFlow(Sizing.fill(), Sizing.expand());
        body.gap(5);
        body.child(buildTabs(panelWidth));

        Component content = switch (this.selectedTab) {
            case SETUP -> buildSetupTab();
            case INPUTS -> buildInputsTab();
            case GROUPS -> buildGroupsTab(panelWidth);
            case STATE -> buildStateTab();
        };
        body.child(content);
        return body;
    }

    private Component buildTabs(int panelWidth) {
        FlowLayout tabs = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        tabs.gap(4);
        for (ToolTab tab : ToolTab.values()) {
            // Each tab is a fifth of the panel wide, held between 50 and 72. A 640 panel gives
            // 128, capped to 72.
            ButtonComponent button = flatButton(tab.label(), Sizing.fixed(Math.max(50, Math.min(72, panelWidth / 5))), ignored -> {
                this.selectedTab = tab;
                rebuild();
            });
            if (tab == this.selectedTab) {
                // The same highlighted renderer marks the chosen mode, beam color, renderer and
                // loop state elsewhere.
                button.renderer(ButtonComponent.Renderer.flat(0xFF365C7B, 0xFF47749A, 0xFF151C24));
            }
            tabs.child(button);
        }
        return tabs;
    }

    private Component buildSetupTab() {
        FlowLayout content = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        content.gap(7);
        content.child(buildSummaryBlock());
        content.child(buildGroupNameField());
        content.child(buildModeSelector());
        content.child(buildBeamColorSelector());
        return scroll(content);
    }

    private Component buildInputsTab() {
        FlowLayout content = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        content.gap(7);
        content.child(buildLinkedInputRows(false));
        content.child(buildAddInputRow());
        return scroll(content);
    }

    private Component buildGroupsTab(int panelWidth) {
        // The list takes the panel width less 18, never below 1.
        int listWidth = Math.max(1, panelWidth - 18);
        return buildGroupList(listWidth, false);
    }

    private Component buildStateTab() {
        FlowLayout content = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        content.gap(7);
        content.child(buildSummaryBlock());

        FlowLayout danger = section("State actions");
        // Clear Setup and Delete both send the clear action. This tab builds no input field, so
        // submit sends an empty input group.
        danger.child(label("Clear removes this puzzle setup. Reset restarts puzzle progress.", 0xFFB9C7D4, 480, false));
        FlowLayout row = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        row.gap(4);
        row.child(flatButton("Clear Setup", Sizing.fixed(82), button -> submit("clear")));
        row.child(flatButton("Reset State", Sizing.fixed(82), button -> submit("reset")));
        row.child(flatButton("Force Fail", Sizing.fixed(72), button -> submit("force_fail")));
        row.child(dangerButton("Delete", Sizing.fixed(54), button -> submit("clear")));
        danger.child(row);
        content.child(danger);
        return scroll(content);
    }

    private Component buildGroupList(int width, boolean compact) {
        FlowLayout column = Containers.verticalFlow(Sizing.fixed(width), Sizing.fill());
        // The whole column becomes the drop area, including its header and hint label.
        this.groupDropArea = column;
        column.gap(4);
        // Highlights the column when the last drag update chose the top level. It is only read
        // while building.
        if (this.dragMoved && this.dragTargetRoot) {
            column.surface(Surface.flat(0x55284B68).and(Surface.outline(0xFF8BC8F0)));
            column.padding(Insets.of(2));
        }

        FlowLayout header = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(22));
        header.gap(4);
        header.verticalAlignment(VerticalAlignment.CENTER);
        header.child(label("Puzzles", 0xFFA8B8C8, Math.max(40, width - 48), false));
        ButtonComponent newButton = flatButton("New", Sizing.fixed(42), button -> createNewPuzzle());
        newButton.tooltip(class_2561.method_43470("Create a new empty puzzle"));
        header.child(newButton);
        column.child(header);
        column.child(label("Drag puzzles onto another puzzle to nest them.", 0xFF7F8D9A, width, false));

        FlowLayout rows = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        rows.gap(3);
        if (this.groups.isEmpty()) {
            rows.child(emptyPanel("No puzzles saved"));
        } else {
            // Only groups that appear in no other group's input list start a tree. If every group
            // is someone's input, for example A inputs B and B inputs A, no rows are listed.
            Set<String> childGroups = collectChildGroups();
            for (String group : this.groups) {
                if (!childGroups.contains(group)) {
                    addGroupTreeRows(rows, group, compact, 0, "", new HashSet<>());
                }
            }
        }
        column.child(scroll(rows));
        return column;
    }

    private void addGroupTreeRows(FlowLayout rows, String group, boolean compact, int depth, String orderLabel, Set<String> visited) {
        // visited holds only the current path, because the group is removed on the way out. A
        // group can therefore appear under several parents, but a cycle stops: in A→B→A the second
        // A is skipped.
        if (!visited.add(group)) {
            return;
        }
        rows.child(buildGroupRow(group, compact, depth, orderLabel));
        GroupDetails details = this.groupDetails.getOrDefault(group, GroupDetails.empty(group));
        if (this.expandedGroups.contains(group)) {
            for (int index = 0; index < details.inputGroups.size(); index++) {
                String child = details.inputGroups.get(index);
                // orderLabel numbers each child by its position in the parent's input list,
                // starting at #1.
                addGroupTreeRows(rows, child, compact, depth + 1, "#" + (index + 1) + " ", visited);
            }
        }
        visited.remove(group);
    }

    private Component buildGroupRow(String group, boolean compact, int depth, String orderLabel) {
        GroupDetails details = this.groupDetails.getOrDefault(group, GroupDetails.empty(group));
        boolean selected = group.equals(this.selectedGroup);
        boolean hasChildren = !details.inputGroups.isEmpty();
        FlowLayout row = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(compact ? 28 : 30));
        // Registers the row for hit testing. Only expanded children are built, so collapsed
        // children cannot be dragged or targeted.
        this.groupRows.put(group, row);
        row.gap(4);
        row.verticalAlignment(VerticalAlignment.CENTER);
        // An active group's green outline takes precedence over the selected outline. A current
        // drop target overrides both its fill and its outline.
        int outline = details.active ? 0xFF63C56A : (selected ? 0xFF8BC8F0 : 0xFF33485C);
        boolean dropTarget = this.dragMoved && group.equals(this.dragTargetGroup);
        row.surface(Surface.flat(dropTarget ? 0xFF365C7B : (selected ? 0xFF284B68 : 0xFF141D27)).and(Surface.outline(dropTarget ? 0xFFFFD36A : outline)));
        row.padding(Insets.of(3));

        if (depth > 0) {
            // Indents with up to 8 spaces, while the maximum width keeps growing at 8 per level.
            // Depth 3 gives 6 spaces with width 24.
            row.child(label(" ".repeat(Math.min(depth * 2, 8)), 0xFF84919E, depth * 8, false));
        }

        // remove returns false when the name was absent, and the name is then added. This toggles
        // the expansion with a single set lookup. rebuild stores the new set in the static copy.
        ButtonComponent expand = flatButton(hasChildren ? (this.expandedGroups.contains(group) ? "v" : ">") : " ", Sizing.fixed(18), button -> {
            if (hasChildren) {
                if (!this.expandedGroups.remove(group)) {
                    this.expandedGroups.add(group);
                }
                rebuild();
            }
        });
        expand.tooltip(class_2561.method_43470(hasChildren ? "Expand inputs" : "No sub-puzzles"));
        row.child(expand);

        ButtonComponent select = flatButton((details.active ? "* " : "") + orderLabel + group, Sizing.expand(), button -> selectGroup(group));
        // The tooltip repeats the order label and adds the counts summary.
        select.tooltip(class_2561.method_43470((details.active ? "Active | " : "Inactive | ") + (orderLabel.isBlank() ? "" : orderLabel) + group + " | " + groupSummary(details)));
        row.child(select);
        return row;
    }

    private Component buildSummaryBlock() {
        // A selected name that is not in the details map, such as a newly created puzzle, shows as
        // inactive with zero counts.
        GroupDetails details = this.groupDetails.getOrDefault(this.selectedGroup, GroupDetails.empty(this.selectedGroup));
        FlowLayout summary = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        summary.gap(3);
        summary.surface(Surface.flat(0xFF0D141B).and(Surface.outline(0xFF52687D)));
        summary.padding(Insets.of(7));
        summary.child(label(this.selectedGroup, 0xFFFFFFFF, 360, true));
        summary.child(label((details.active ? "Active | " : "Inactive | ") + groupSummary(details), 0xFFC9D4DF, 460, false));
        return summary;
    }

    private Component buildGroupNameField() {
        FlowLayout groupName = section("Puzzle name");
        // Pre-filled with selectedGroup. The rename autosave compares the normalized text of this
        // field against selectedGroup.
        this.groupField = Components.textBox(Sizing.fill());
        this.groupField.sizing(Sizing.fill(), Sizing.fixed(20));
        this.groupField.method_1880(32);
        this.groupField.method_1852(this.selectedGroup);
        groupName.child(this.groupField);
        return groupName;
    }

    private Component buildModeSelector() {
        FlowLayout section = section("Wand action");
        FlowLayout modes = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        modes.gap(4);
        for (ApsPuzzleWandItem.Mode mode : ApsPuzzleWandItem.Mode.values()) {
            boolean selected = mode == this.selectedMode;
            // Sets the mode first, because submitSave sends the selected mode id. submitSave may
            // itself send a rename if the name field was edited.
            ButtonComponent button = flatButton(modeLabel(mode), Sizing.fixed(modeWidth(mode)), ignored -> {
                this.selectedMode = mode;
                submitSave();
                rebuild();
            });
            button.tooltip(class_2561.method_43470(modeTooltip(mode)));
            if (selected) {
                button.renderer(ButtonComponent.Renderer.flat(0xFF365C7B, 0xFF47749A, 0xFF151C24));
            }
            modes.child(button);
        }
        section.child(modes);
        return section;
    }

    private Component buildBeamColorSelector() {
        GroupDetails details = this.groupDetails.getOrDefault(this.selectedGroup, GroupDetails.empty(this.selectedGroup));
        FlowLayout section = section("Target beam color");
        FlowLayout colors = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        colors.gap(4);
        for (PressurePlatePuzzleState.BeamColor color : PressurePlatePuzzleState.BeamColor.values()) {
            // Width grows with the id length: 7 per character plus 12, at least 44. For example,
            // an id of 6 characters gives 54.
            ButtonComponent button = flatButton(color.id, Sizing.fixed(Math.max(44, color.id.length() * 7 + 12)), ignored -> submit("set_beam_color", this.selectedGroup, color.id));
            if (color == details.beamColor) {
                button.renderer(ButtonComponent.Renderer.flat(0xFF365C7B, 0xFF47749A, 0xFF151C24));
            }
            colors.child(button);
        }
        section.child(colors);
        // Sends the opposite of the current loop flag as text. The shown state comes from the data
        // parsed at construction, which this screen never edits.
        ButtonComponent loop = flatButton(details.beamLoop ? "Loop: On" : "Loop: Off", Sizing.fixed(74), ignored -> submit("set_beam_loop", this.selectedGroup, Boolean.toString(!details.beamLoop)));
        if (details.beamLoop) {
            loop.renderer(ButtonComponent.Renderer.flat(0xFF365C7B, 0xFF47749A, 0xFF151C24));
        }
        section.child(loop);
        FlowLayout renderers = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        renderers.gap(4);
        for (PressurePlatePuzzleState.BeamRenderer renderer : PressurePlatePuzzleState.BeamRenderer.values()) {
            // Same sizing rule as the color buttons, with a floor of 54 and padding of 14.
            ButtonComponent button = flatButton(renderer.id, Sizing.fixed(Math.max(54, renderer.id.length() * 7 + 14)), ignored -> submit("set_beam_renderer", this.selectedGroup, renderer.id));
            if (renderer == details.beamRenderer) {
                button.renderer(ButtonComponent.Renderer.flat(0xFF365C7B, 0xFF47749A, 0xFF151C24));
            }
            renderers.child(button);
        }
        section.child(renderers);
        return section;
    }

    private Component buildLinkedInputRows(boolean compact) {
        FlowLayout section = section("Linked inputs");
        FlowLayout rows = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        rows.gap(3);
        rows.surface(Surface.flat(0xFF111B25).and(Surface.outline(0xFF33485C)));
        rows.padding(Insets.of(4));

        // The list comes straight from the parsed details of the selected group. Its order gives
        // the #1, #2 numbering.
        List<String> selectedInputs = selectedInputGroups();
        if (selectedInputs.isEmpty()) {
            rows.child(label("No linked inputs", 0xFF84919E, 180, false));
        } else {
            for (int index = 0; index < selectedInputs.size(); index++) {
                rows.child(buildInputRow(selectedInputs.get(index), index + 1, compact));
            }
        }

        section.child(rows);
        return section;
    }

    private Component buildInputRow(String input, int order, boolean compact) {
        GroupDetails details = this.groupDetails.getOrDefault(input, GroupDetails.empty(input));
        FlowLayout row = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(compact ? 22 : 24));
        row.gap(4);
        row.verticalAlignment(VerticalAlignment.CENTER);
        row.child(label("#" + order, details.active ? 0xFFBFFFAC : 0xFF8BC8F0, 24, true));
        row.child(label((details.active ? "* " : "") + input, details.active ? 0xFFBFFFAC : 0xFFE8F0F7, 210, false));
        // submit(action) sends the input field text, so the row's name is written into that field
        // first. This overwrites anything the user typed there. Every layout that builds these
        // rows also builds the add section, so inputField is set before the button can be pressed.
        row.child(flatButton("Remove", Sizing.fixed(58), button -> {
            this.inputField.method_1852(input);
            submit("remove_input");
        }));
        return row;
    }

    private Component buildAddInputRow() {
        return buildAddSubPuzzleSection();
    }

    private Component buildAddSubPuzzleSection() {
        FlowLayout section = section("Add sub-puzzle");
        FlowLayout row = Containers.horizontalFlow(Sizing.fill(), Sizing.fixed(24));
        row.gap(4);
        // Each build replaces the field and pre-fills it with firstInputCandidate. The Add button
        // sends whatever text it holds when pressed.
        this.inputField = Components.textBox(Sizing.expand());
        this.inputField.sizing(Sizing.expand(), Sizing.fixed(20));
        this.inputField.method_1880(32);
        this.inputField.method_1852(firstInputCandidate());
        row.child(this.inputField);
        row.child(flatButton("Add", Sizing.fixed(42), button -> submit("add_input")));
        section.child(row);
        return section;
    }

    private Component buildStateActions() {
        FlowLayout section = section("Puzzle actions");
        FlowLayout row = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        row.gap(4);
        // These buttons act on selectedGroup and send the current input field text along with the
        // action.
        row.child(flatButton("Reset State", Sizing.fixed(82), button -> submit("reset")));
        row.child(flatButton("Force Fail", Sizing.fixed(72), button -> submit("force_fail")));
        row.child(flatButton("Unlink All", Sizing.fixed(72), button -> submit("unlink_all")));
        row.child(dangerButton("Delete", Sizing.fixed(54), button -> submit("clear")));
        section.child(row);
        return section;
    }

    private Component buildFooter() {
        FlowLayout footer = Containers.ltrTextFlow(Sizing.fill(), Sizing.content());
        footer.gap(4);
        // Save goes through submitSave and may become a rename. The other footer buttons send
        // their action for selectedGroup directly.
        footer.child(footerButton("Save", 44, button -> submitSave()));
        footer.child(footerButton("Reset", 52, button -> submit("reset")));
        footer.child(footerButton("Unlink", 52, button -> submit("unlink_all")));
        footer.child(footerButton("Fail", 42, button -> submit("force_fail")));
        footer.child(dangerButton("Delete", Sizing.fixed(54), button -> submit("clear")));
        // Calls the close method, which first flushes any pending rename.
        footer.child(footerButton("Done", 44, button -> method_25419()));
        return footer;
    }

    private FlowLayout section(String title) {
        FlowLayout section = Containers.verticalFlow(Sizing.fill(), Sizing.content());
        section.gap(3);
        section.child(label(title, 0xFFA8B8C8, 220, false));
        return section;
    }

    private ScrollContainer<FlowLayout> scroll(FlowLayout content) {
        // Takes the remaining height, so long content scrolls inside the panel instead of growing
        // it.
        ScrollContainer<FlowLayout> scroll = Containers.verticalScroll(Sizing.fill(), Sizing.expand(), content);
        scroll.scrollbar(ScrollContainer.Scrollbar.vanillaFlat());
        scroll.scrollbarThiccness(5);
        return scroll;
    }

    /**
     * Every button is 20 pixels high with the default flat colors. footerButton and dangerButton
     * then replace only the renderer.
     */
    private ButtonComponent flatButton(String text, Sizing width, Consumer<ButtonComponent> action) {
        ButtonComponent button = Components.button(class_2561.method_43470(text), action);
        button.sizing(width, Sizing.fixed(20));
        button.renderer(ButtonComponent.Renderer.flat(0xFF203244, 0xFF2D4B63, 0xFF151C24));
        return button;
    }

    private ButtonComponent footerButton(String text, int width, Consumer<ButtonComponent> action) {
        ButtonComponent button = flatButton(text, Sizing.fixed(width), action);
        button.renderer(ButtonComponent.Renderer.flat(0xFF253747, 0xFF31516A, 0xFF151C24));
        return button;
    }

    private ButtonComponent dangerButton(String text, Sizing width, Consumer<ButtonComponent> action) {
        ButtonComponent button = flatButton(text, width, action);
        button.renderer(ButtonComponent.Renderer.flat(0xFF4A2525, 0xFF6A3131, 0xFF201414));
        return button;
    }

    private Component emptyPanel(String text) {
        FlowLayout panel = Containers.verticalFlow(Sizing.fill(), Sizing.fixed(32));
        panel.surface(Surface.flat(0xFF121D28).and(Surface.outline(0xFF33485C)));
        panel.padding(Insets.of(8));
        panel.child(label(text, 0xFF84919E, 180, false));
        return panel;
    }

    private LabelComponent label(String text, int color, int maxWidth, boolean shadow) {
        LabelComponent label = Components.label(class_2561.method_43470(text));
        label.color(Color.ofArgb(color));
        label.maxWidth(maxWidth);
        label.shadow(shadow);
        return label;
    }

    private void openLayoutDropdown(ButtonComponent button) {
        // Attaches a context menu to the root at the chooser's lower-left corner, adding one entry
        // per layout in enum order.
        DropdownComponent.openContextMenu(this, this.uiAdapter.rootComponent, StackLayout::child, button.x(), button.y() + button.height(), dropdown -> {
            for (LayoutOption option : LayoutOption.values()) {
                dropdown.button(class_2561.method_43470(option.label()), ignored -> {
                    // Stores the choice before rebuilding. rebuild also stores it, so the static
                    // copy is current either way.
                    this.selectedLayout = option;
                    persistViewState();
                    rebuild();
                });
            }
        });
    }

    /**
     * Order matters: store the view state, drop the old tree, build a new one into the same root,
     * then inflate and mount it so the new components are laid out.
     */
    private void rebuild() {
        persistViewState();
        this.uiAdapter.rootComponent.clearChildren();
        buildScreen(this.uiAdapter.rootComponent);
        this.uiAdapter.inflateAndMount();
    }

    private void persistViewState() {
        persistedLayout = this.selectedLayout;
        persistedTab = this.selectedTab;
        // Copies the names rather than sharing the set, so later edits to one do not leak into the
        // other.
        PERSISTED_EXPANDED_GROUPS.clear();
        PERSISTED_EXPANDED_GROUPS.addAll(this.expandedGroups);
    }

    private void selectGroup(String group) {
        // The fields are updated before the save, so the sent input group is the new group's first
        // input candidate. Any unsent text in the name field is replaced here, which ends a
        // pending rename countdown.
        this.selectedGroup = group;
        if (this.groupField != null) {
            this.groupField.method_1852(group);
        }
        if (this.inputField != null) {
            this.inputField.method_1852(firstInputCandidate());
        }
        submit("save");
        rebuild();
    }

    private void selectRelativeGroup(int delta) {
        if (this.groups.isEmpty()) {
            return;
        }
        // A selection that is not in the list counts as index 0, so Next then selects index 1.
        int index = this.groups.indexOf(this.selectedGroup);
        if (index < 0) {
            index = 0;
        }
        // floorMod wraps both ways. Index 0 with delta -1 in a list of 4 gives 3, and index 3 with
        // +1 gives 0.
        int next = Math.floorMod(index + delta, this.groups.size());
        selectGroup(this.groups.get(next));
    }

    private void addInput(String group) {
        if (group.equals(this.selectedGroup)) {
            return;
        }
        if (this.inputField != null) {
            this.inputField.method_1852(group);
        }
        submit("add_input", this.selectedGroup, group);
    }

    private void createNewPuzzle() {
        // Picks the first unused name. The counter is incremented before use, so the candidates
        // run new_puzzle, new_puzzle_2, new_puzzle_3 and skip _1. The save is sent with an empty
        // input group.
        String base = "new_puzzle";
        String name = base;
        int index = 1;
        while (this.groups.contains(name)) {
            index++;
            name = base + "_" + index;
        }
        this.selectedGroup = name;
        submit("save", name, "");
    }

    private void moveSubPuzzleToRoot(String group) {
        // Detaches the group from the first parent found in map iteration order, naming that
        // parent as the group. A group listed under no parent sends nothing.
        for (GroupDetails details : this.groupDetails.values()) {
            if (details.inputGroups.contains(group)) {
                submit("remove_input", details.name, group);
                return;
            }
        }
    }

    private void moveSubPuzzle(String source, String target) {
        // Refuses to put a group under one of its own descendants, since that would close a cycle
        // in the input tree.
        if (source.equals(target) || isDescendantOf(target, source, new HashSet<>())) {
            return;
        }
        // Expands the target so the moved group is visible under it. submit stores the expansion
        // in the static set.
        this.expandedGroups.add(target);
        submit("move_input", target, source);
    }

    /**
     * Recursive walk down possibleParent's inputs. The visited set stops it on a cycle that
     * stored data may hold.
     */
    private boolean isDescendantOf(String possibleChild, String possibleParent, Set<String> visited) {
        GroupDetails parent = this.groupDetails.get(possibleParent);
        if (parent == null || !visited.add(possibleParent)) {
            return false;
        }
        // Example: with A's inputs [B] and B's inputs [C], checking C against A first compares B,
        // then recurses into B and finds C.
        for (String child : parent.inputGroups) {
            if (child.equals(possibleChild) || isDescendantOf(possibleChild, child, visited)) {
                return true;
            }
        }
        return false;
    }

    private String groupAt(double mouseX, double mouseY) {
        // Tests the bounds from the last layout. The first match in hash order wins, which matters
        // only if rows overlap.
        for (Map.Entry<String, Component> entry : this.groupRows.entrySet()) {
            if (entry.getValue().isInBoundingBox(mouseX, mouseY)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void updateDragTarget(double mouseX, double mouseY) {
        // Both targets are reset first, so at most one of them is set after each update.
        this.dragTargetGroup = null;
        this.dragTargetRoot = false;
        if (this.draggedGroup == null) {
            return;
        }
        String target = groupAt(mouseX, mouseY);
        // A group target must be another row that is not already below the dragged group. Any
        // other point inside the list column, including the dragged row itself or one of its
        // descendants, shows the top-level target.
        if (target != null && !target.equals(this.draggedGroup) && !isDescendantOf(target, this.draggedGroup, new HashSet<>())) {
            this.dragTargetGroup = target;
        } else if (isInsideGroupDropArea(mouseX, mouseY)) {
            this.dragTargetRoot = true;
        }
    }

    private boolean isInsideGroupDropArea(double mouseX, double mouseY) {
        return this.groupDropArea != null && this.groupDropArea.isInBoundingBox(mouseX, mouseY);
    }

    private void drawDraggedGroup(class_332 context) {
        if (this.draggedGroup == null || !this.dragMoved) {
            return;
        }
        String destination = this.dragTargetGroup != null ? " -> " + this.dragTargetGroup : (this.dragTargetRoot ? " -> top level" : "");
        String label = this.draggedGroup + destination;
        // The box is the text width plus 16, held between 84 and 190. A 100-pixel label gives a
        // 116-pixel box. It is drawn 8 pixels below and right of the pointer and is 18 high.
        int boxWidth = Math.min(190, Math.max(84, this.field_22793.method_1727(label) + 16));
        int x = (int) this.dragX + 8;
        int y = (int) this.dragY + 8;
        context.method_25294(x, y, x + boxWidth, y + 18, 0xEE284B68);
        context.method_49601(x, y, boxWidth, 18, 0xFF8BC8F0);
        context.method_25303(this.field_22793, label, x + 6, y + 5, 0xFFFFFFFF);
    }

    /**
     * Default form: targets selectedGroup and sends the input field text, or an empty string when
     * no input field is built.
     */
    private void submit(String action) {
        submit(action, this.selectedGroup, this.inputField == null ? "" : this.inputField.method_1882());
    }

    private void submitSave() {
        String requestedGroup = currentGroupText();
        String normalizedRequested = PressurePlatePuzzleState.normalizeGroupName(requestedGroup);
        // A changed name on a group that exists in the details map becomes a rename. The raw text
        // is sent, while the normalized form becomes the local selection. For example, selected a
        // with field text b sends rename from a to b and selects b.
        if (!normalizedRequested.equals(this.selectedGroup) && this.groupDetails.containsKey(this.selectedGroup)) {
            submit("rename", this.selectedGroup, requestedGroup);
            this.selectedGroup = normalizedRequested;
            this.pendingRenameGroup = null;
            this.renameAutosaveTicks = 0;
            return;
        }
        // Covers an unchanged name and a group that is not yet in the details map, such as a new
        // puzzle. It saves under the normalized field name without changing selectedGroup.
        submit("save", normalizedRequested, this.inputField == null ? "" : this.inputField.method_1882());
    }

    private void tickRenameAutosave() {
        // No name field, or a selection absent from the stored data, means there is nothing to
        // rename. The countdown is cleared so it cannot fire later.
        if (this.groupField == null || !this.groupDetails.containsKey(this.selectedGroup)) {
            this.pendingRenameGroup = null;
            this.renameAutosaveTicks = 0;
            return;
        }

        String normalizedRequested = PressurePlatePuzzleState.normalizeGroupName(this.groupField.method_1882());
        if (normalizedRequested.equals(this.selectedGroup)) {
            this.pendingRenameGroup = null;
            this.renameAutosaveTicks = 0;
            return;
        }

        // A new value restarts the countdown. After the last edit, one call arms it at 15 and
        // fifteen more count it down, so the rename is sent on the sixteenth call.
        if (!normalizedRequested.equals(this.pendingRenameGroup)) {
            this.pendingRenameGroup = normalizedRequested;
            this.renameAutosaveTicks = RENAME_AUTOSAVE_TICKS;
            return;
        }

        if (this.renameAutosaveTicks > 0) {
            this.renameAutosaveTicks--;
            if (this.renameAutosaveTicks == 0) {
                submitAutosaveRename();
            }
        }
    }

    /**
     * Same checks as the countdown, but it sends immediately when the normalized field text
     * differs from selectedGroup.
     */
    private void autosaveRenameNow() {
        if (this.groupField == null || !this.groupDetails.containsKey(this.selectedGroup)) {
            return;
        }
        String normalizedRequested = PressurePlatePuzzleState.normalizeGroupName(this.groupField.method_1882());
        if (!normalizedRequested.equals(this.selectedGroup)) {
            submitAutosaveRename();
        }
    }

    private void submitAutosaveRename() {
        String requestedGroup = currentGroupText();
        String normalizedRequested = PressurePlatePuzzleState.normalizeGroupName(requestedGroup);
        // Guards again, because this is reached both from the countdown and from the close path.
        if (normalizedRequested.equals(this.selectedGroup) || !this.groupDetails.containsKey(this.selectedGroup)) {
            return;
        }
        submit("autosave_rename", this.selectedGroup, requestedGroup);
        // Updates the local selection to the normalized name. The next tick then sees a name
        // missing from the details map and stays idle.
        this.selectedGroup = normalizedRequested;
        this.pendingRenameGroup = null;
        this.renameAutosaveTicks = 0;
    }

    private void submit(String action, String group, String inputGroup) {
        // Stores the view state before every send, so a screen opened again afterwards restores
        // the current layout, tab and expansion.
        persistViewState();
        ClientPlayNetworking.send(new ApsPuzzleWandPayload(group, this.selectedMode.id(), action, inputGroup));
    }

    private String currentGroupText() {
        // Falls back to selectedGroup when the layout builds no name field, so saving there keeps
        // the current name.
        return this.groupField == null ? this.selectedGroup : this.groupField.method_1882();
    }

    /**
     * Prefers the selected group's first linked input, then the first other group in list order,
     * and returns an empty string if neither exists.
     */
    private String firstInputCandidate() {
        List<String> selectedInputs = selectedInputGroups();
        if (!selectedInputs.isEmpty()) {
            return selectedInputs.get(0);
        }
        for (String group : this.groups) {
            if (!group.equals(this.selectedGroup)) {
                return group;
            }
        }
        return "";
    }

    private List<String> selectedInputGroups() {
        // Returns the stored list itself, or an empty list for an unknown group.
        return this.groupDetails.getOrDefault(this.selectedGroup, GroupDetails.empty(this.selectedGroup)).inputGroups;
    }

    private static List<String> parseLines(String value) {
        // Null or blank input gives an immutable empty list. Otherwise the result is a mutable
        // ArrayList without blank lines.
        if (value == null || value.isBlank()) {
            return List.of();
        }
        return new ArrayList<>(Arrays.stream(value.split("\n"))
                .filter(line -> !line.isBlank())
                .toList());
    }

    /**
     * Each line is pipe-separated: name, active flag, plate count, input count, output flag, plate
     * progress, input progress, then an optional comma list of inputs, target count, beam color
     * id, loop flag and renderer id. A later line with the same name replaces an earlier one.
     */
    private static Map<String, GroupDetails> parseGroupDetails(String details) {
        Map<String, GroupDetails> parsed = new HashMap<>();
        if (details == null || details.isBlank()) {
            return parsed;
        }
        for (String line : details.split("\n")) {
            // String.split drops trailing empty fields, so a line that ends with an empty inputs
            // field still yields 7 parts and is accepted.
            String[] parts = line.split("\\|");
            // Lines with fewer than 7 fields are skipped.
            if (parts.length < 7) {
                continue;
            }
            try {
                // Blank names in the comma list are dropped, and toList gives an unmodifiable
                // list.
                List<String> inputs = parts.length > 7 && !parts[7].isBlank()
                        ? Arrays.stream(parts[7].split(",")).filter(value -> !value.isBlank()).toList()
                        : List.of();
                // Optional trailing fields fall back to a target count of 0, GREEN, loop off and
                // THICK when absent.
                int targetCount = parts.length > 8 ? Integer.parseInt(parts[8]) : 0;
                PressurePlatePuzzleState.BeamColor beamColor = parts.length > 9 ? PressurePlatePuzzleState.BeamColor.byId(parts[9]) : PressurePlatePuzzleState.BeamColor.GREEN;
                // Boolean.parseBoolean gives false for anything other than true, ignoring case.
                boolean beamLoop = parts.length > 10 && Boolean.parseBoolean(parts[10]);
                PressurePlatePuzzleState.BeamRenderer beamRenderer = parts.length > 11 ? PressurePlatePuzzleState.BeamRenderer.byId(parts[11]) : PressurePlatePuzzleState.BeamRenderer.THICK;
                parsed.put(parts[0], new GroupDetails(
                        parts[0],
                        "active".equals(parts[1]),
                        Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]),
                        "output".equals(parts[4]),
                        Integer.parseInt(parts[5]),
                        Integer.parseInt(parts[6]),
                        inputs,
                        targetCount,
                        beamColor,
                        beamLoop,
                        beamRenderer
                ));
            } catch (NumberFormatException ignored) {
            }
        }
        return parsed;
    }

    private Set<String> collectChildGroups() {
        // Union of every group's input list. buildGroupList leaves these names out of the top
        // level.
        Set<String> children = new HashSet<>();
        for (GroupDetails details : this.groupDetails.values()) {
            children.addAll(details.inputGroups);
        }
        return children;
    }

    private String modeTooltip(ApsPuzzleWandItem.Mode mode) {
        // Switch expression over the enum without a default, so adding a Mode constant fails to
        // compile until this switch and the two after it cover it.
        return switch (mode) {
            case ADD_PLATE -> "Add ordered plate";
            case ADD_TARGET -> "Add ordered target";
            case SET_OUTPUT -> "Set output block";
            case SET_TELEPORT_OUTPUT -> "Set teleport output";
            case ADD_RESET_PLATE -> "Add reset plate";
            case ADD_INPUT -> "Add input puzzle";
            case UNLINK_CLICKED -> "Unlink clicked block";
            case RESET_GROUP -> "Reset puzzle";
        };
    }

    private String modeLabel(ApsPuzzleWandItem.Mode mode) {
        return switch (mode) {
            case ADD_PLATE -> "Plate";
            case ADD_TARGET -> "Target";
            case SET_OUTPUT -> "Output";
            case SET_TELEPORT_OUTPUT -> "Teleport";
            case ADD_RESET_PLATE -> "Reset Plate";
            case ADD_INPUT -> "Input";
            case UNLINK_CLICKED -> "Unlink";
            case RESET_GROUP -> "Reset";
        };
    }

    /**
     * Fixed button widths per mode, roughly matching each label's length.
     */
    private int modeWidth(ApsPuzzleWandItem.Mode mode) {
        return switch (mode) {
            case ADD_PLATE -> 48;
            case ADD_TARGET -> 54;
            case SET_OUTPUT -> 56;
            case SET_TELEPORT_OUTPUT -> 68;
            case ADD_RESET_PLATE -> 78;
            case ADD_INPUT -> 48;
            case UNLINK_CLICKED -> 54;
            case RESET_GROUP -> 48;
        };
    }

    private String groupSummary(GroupDetails details) {
        // Example output: "3 plates | 1 targets | 0 inputs | no output". The input count is the
        // parsed field, not the size of the input list.
        return details.plateCount + " plates | "
                + details.targetCount + " targets | "
                + details.inputCount + " inputs | "
                + (details.hasOutput ? "output set" : "no output");
    }

    /**
     * Declaration order sets the order of the dropdown entries.
     */
    private enum LayoutOption {
        WORKBENCH("Workbench"),
        INSPECTOR("Inspector"),
        TABBED("Tabbed");

        private final String label;

        LayoutOption(String label) {
            this.label = label;
        }

        private String label() {
            return this.label;
        }
    }

    /**
     * Declaration order sets the order of the tab buttons, left to right.
     */
    private enum ToolTab {
        SETUP("Setup"),
        INPUTS("Inputs"),
        GROUPS("Groups"),
        STATE("State");

        private final String label;

        ToolTab(String label) {
            this.label = label;
        }

        private String label() {
            return this.label;
        }
    }

    /**
     * One parsed details line. The field order matches the pipe-separated fields read by
     * parseGroupDetails.
     */
    private record GroupDetails(
            String name,
            boolean active,
            int plateCount,
            int inputCount,
            boolean hasOutput,
            int plateProgress,
            int inputProgress,
            List<String> inputGroups,
            int targetCount,
            PressurePlatePuzzleState.BeamColor beamColor,
            boolean beamLoop,
            PressurePlatePuzzleState.BeamRenderer beamRenderer
    ) {
        /**
         * Placeholder for names missing from the map: inactive, zero counts, no inputs, GREEN,
         * loop off and THICK, the same defaults the parser uses for absent trailing fields.
         */
        private static GroupDetails empty(String name) {
            return new GroupDetails(name, false, 0, 0, false, 0, 0, List.of(), 0, PressurePlatePuzzleState.BeamColor.GREEN, false, PressurePlatePuzzleState.BeamRenderer.THICK);
        }
    }
}

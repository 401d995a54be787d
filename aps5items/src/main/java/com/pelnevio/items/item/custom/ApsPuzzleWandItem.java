/*
 * Configures pressure-plate puzzle groups from a held item. The item stack stores a group name and
 * a mode in its custom data, and each block click applies that mode to the clicked position in the
 * world's PressurePlatePuzzleState. Sneak-use, whether in the air or on a block, asks
 * ModNetworking to open a setup screen for the stack instead of editing anything. Edits run only
 * on the server, and only for players allowed to modify blocks. Each outcome is shown as an
 * action-bar message: red for refusals, green for changes and yellow when nothing changed.
 */
package com.pelnevio.items.item.custom;

import com.pelnevio.items.network.ModNetworking;
import com.pelnevio.items.pressure.PressurePlatePuzzleManager;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9279;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public class ApsPuzzleWandItem extends class_1792
{
    /**
     * These are the custom-data keys for the stack's group name and mode id. When a key is absent,
     * getGroup falls back to DEFAULT_GROUP and getMode falls back to ADD_PLATE.
     */
    public static final String GROUP_KEY = "aps5items.pressure_plate_group";
    public static final String MODE_KEY = "aps5items.pressure_plate_mode";
    public static final String DEFAULT_GROUP = "default";

    /**
     * Fixed identifiers for the two attribute modifiers built in createAttributeModifiers, so each
     * modifier can be told apart by its id.
     */
    private static final class_2960 ATTACK_DAMAGE_MODIFIER_ID = class_2960.method_60655("aps5items", "aps_puzzle_wand_attack_damage");
    private static final class_2960 ATTACK_KNOCKBACK_MODIFIER_ID = class_2960.method_60655("aps5items", "aps_puzzle_wand_attack_knockback");

    public ApsPuzzleWandItem(class_1792.class_1793 settings)
    {
        super(settings);
    }

    /**
     * Use in the air only acts while sneaking. In that case the server side opens the setup screen
     * and both sides report success. Otherwise the result passes, leaving the click to default
     * handling.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand)
    {
        class_1799 stack = user.method_5998(hand);
        if (user.method_5715())
        {
            // The screen is requested only from the server side and only for a server player; the
            // client side just returns success.
            if (!world.method_8608() && user instanceof class_3222 serverPlayer)
            {
                ModNetworking.openApsPuzzleWandScreen(serverPlayer, stack);
            }

            return class_1271.method_22427(stack);
        }

        return class_1271.method_22430(stack);
    }

    /**
     * Handles a block click. Sneaking opens setup, as in method_7836; otherwise the stored mode is
     * applied to the clicked position within the stored group. Refused clicks return fail, and
     * everything else returns success, including the ADD_INPUT hint and duplicate links.
     */
    @Override
    public class_1269 method_7884(class_1838 context)
    {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        // The player can be null, so the sneak test guards it. A null player then fails the
        // server-player test below and ends with success.
        if (player != null && player.method_5715())
        {
            if (!world.method_8608() && player instanceof class_3222 serverPlayer)
            {
                ModNetworking.openApsPuzzleWandScreen(serverPlayer, context.method_8041());
            }

            return class_1269.field_5812;
        }

        // Edits need both the server world and a server player. The client side stops here with
        // success, leaving the state changes to the server.
        if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer))
        {
            return class_1269.field_5812;
        }

        // Players who may not modify blocks are refused before any puzzle state is read or
        // written.
        if (!player.method_7294())
        {
            serverPlayer.method_7353(class_2561.method_43470("You cannot modify pressure plate puzzles here.").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }

        // Group and mode are read from the stack on every click, so values written by setGroup or
        // setMode apply from the next click.
        class_1799 stack = context.method_8041();
        String groupName = getGroup(stack);
        Mode mode = getMode(stack);
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(serverWorld);

        switch (mode)
        {
            case ADD_PLATE ->
            {
                // Only pressure plates may be added. Any other block is refused with fail and
                // nothing is stored.
                if (!PressurePlatePuzzleManager.isPressurePlate(serverWorld.method_8320(context.method_8037())))
                {
                    serverPlayer.method_7353(class_2561.method_43470("Click a pressure plate to add it to group '" + groupName + "'.").method_27692(class_124.field_1061), true);
                    return class_1269.field_5814;
                }
                // addPlate returns false for a position that is already linked. The plate count
                // read after the add is shown as the new plate's number: a group that held two
                // plates reports #3. The null check only protects the message, which would show
                // #0.
                boolean added = state.addPlate(groupName, context.method_8037());
                PressurePlatePuzzleState.PlateGroup group = state.getGroup(groupName);
                int order = group == null ? 0 : group.plates.size();
                serverPlayer.method_7353(class_2561.method_43470(added
                        ? "Added plate #" + order + " to group '" + groupName + "'."
                        : "That plate is already linked.").method_27692(added ? class_124.field_1060 : class_124.field_1054), true);
            }
            case ADD_TARGET ->
            {
                // Same flow as ADD_PLATE but for target blocks, numbered from group.targets
                // instead of group.plates.
                if (!PressurePlatePuzzleManager.isTargetBlock(serverWorld.method_8320(context.method_8037())))
                {
                    serverPlayer.method_7353(class_2561.method_43470("Click a target block to add it to group '" + groupName + "'.").method_27692(class_124.field_1061), true);
                    return class_1269.field_5814;
                }
                boolean added = state.addTarget(groupName, context.method_8037());
                PressurePlatePuzzleState.PlateGroup group = state.getGroup(groupName);
                int order = group == null ? 0 : group.targets.size();
                serverPlayer.method_7353(class_2561.method_43470(added
                        ? "Added target #" + order + " to group '" + groupName + "'."
                        : "That target is already linked.").method_27692(added ? class_124.field_1060 : class_124.field_1054), true);
            }
            case SET_OUTPUT ->
            {
                // A position holding any block entity is refused. Air and ordinary blocks are
                // accepted with no further check.
                if (serverWorld.method_8321(context.method_8037()) != null)
                {
                    serverPlayer.method_7353(class_2561.method_43470("Choose an air or normal block position for output, not a block entity. Put it next to the command block.").method_27692(class_124.field_1061), true);
                    return class_1269.field_5814;
                }
                state.setOutput(groupName, context.method_8037());
                serverPlayer.method_7353(class_2561.method_43470("Set output block for group '" + groupName + "'.").method_27692(class_124.field_1060), true);
            }
            case SET_TELEPORT_OUTPUT ->
            {
                // Unlike SET_OUTPUT, any clicked position is accepted here, with no block check at
                // all.
                state.setTeleportOutput(groupName, context.method_8037());
                serverPlayer.method_7353(class_2561.method_43470("Set teleport output for group '" + groupName + "'.").method_27692(class_124.field_1060), true);
            }
            case ADD_RESET_PLATE ->
            {
                // Reset plates must also be pressure plates. A duplicate is reported in yellow,
                // but the click still returns success.
                if (!PressurePlatePuzzleManager.isPressurePlate(serverWorld.method_8320(context.method_8037())))
                {
                    serverPlayer.method_7353(class_2561.method_43470("Click a pressure plate to add it as a reset plate for group '" + groupName + "'.").method_27692(class_124.field_1061), true);
                    return class_1269.field_5814;
                }
                boolean added = state.addResetPlate(groupName, context.method_8037());
                serverPlayer.method_7353(class_2561.method_43470(added
                        ? "Added reset plate to group '" + groupName + "'."
                        : "That reset plate is already linked.").method_27692(added ? class_124.field_1060 : class_124.field_1054), true);
            }
            case ADD_INPUT ->
            {
                // Input puzzles cannot be added by clicking. This mode only shows a hint, and the
                // click still returns success.
                serverPlayer.method_7353(class_2561.method_43470("Use the setup menu to add an input puzzle to group '" + groupName + "'.").method_27692(class_124.field_1054), true);
            }
            case UNLINK_CLICKED ->
            {
                // Only the world and the clicked position are passed to unlinkAt, not the stored
                // group. Its boolean result picks the wording and colour.
                boolean removed = PressurePlatePuzzleManager.unlinkAt(serverWorld, context.method_8037());
                serverPlayer.method_7353(class_2561.method_43470(removed ? "Unlinked clicked block." : "Clicked block was not linked.")
                        .method_27692(removed ? class_124.field_1060 : class_124.field_1054), true);
            }
            case RESET_GROUP ->
            {
                PressurePlatePuzzleState.PlateGroup group = state.getGroup(groupName);
                // A missing group is the only failure in this mode; the reset itself is delegated
                // to PressurePlatePuzzleManager.
                if (group == null)
                {
                    serverPlayer.method_7353(class_2561.method_43470("Group '" + groupName + "' does not exist.").method_27692(class_124.field_1054), true);
                    return class_1269.field_5814;
                }
                PressurePlatePuzzleManager.resetGroup(serverWorld, group);
                serverPlayer.method_7353(class_2561.method_43470("Reset group '" + groupName + "'.").method_27692(class_124.field_1060), true);
            }
        }
        return class_1269.field_5812;
    }

    /**
     * Uses the same getters as the click handler, so a stack with nothing stored shows the
     * normalized default group and the ADD_PLATE label.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type)
    {
        tooltip.add(class_2561.method_43470("Group: " + getGroup(stack)).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Mode: " + getMode(stack).label()).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Sneak right-click to open setup.").method_27692(class_124.field_1063));
    }

    /**
     * Falls back to DEFAULT_GROUP when the key is absent, and passes both stored and default names
     * through normalizeGroupName, so every returned name has been normalized.
     */
    public static String getGroup(class_1799 stack)
    {
        // A stack without custom data gets the empty default component, so the key checks below
        // fail and the defaults apply.
        class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = customData.method_57461();
        return PressurePlatePuzzleState.normalizeGroupName(nbt.method_10545(GROUP_KEY) ? nbt.method_10558(GROUP_KEY) : DEFAULT_GROUP);
    }

    /**
     * Missing and unknown mode ids both end up as ADD_PLATE through Mode.byId.
     */
    public static Mode getMode(class_1799 stack)
    {
        class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = customData.method_57461();
        return Mode.byId(nbt.method_10545(MODE_KEY) ? nbt.method_10558(MODE_KEY) : Mode.ADD_PLATE.id());
    }

    public static void setGroup(class_1799 stack, String groupName)
    {
        // The name is normalized before it is stored, so the stored value already matches what
        // getGroup returns for it.
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_10582(GROUP_KEY, PressurePlatePuzzleState.normalizeGroupName(groupName)));
    }

    public static void setMode(class_1799 stack, Mode mode)
    {
        // Only the mode's id is stored, not its label or ordinal, so byId can read it back even if
        // the constants are reordered.
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_10582(MODE_KEY, mode.id()));
    }

    /**
     * Builds main-hand modifiers that add a flat 9 attack damage and a flat 2 attack knockback.
     */
    public static class_9285 createAttributeModifiers()
    {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(ATTACK_DAMAGE_MODIFIER_ID, 9.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23722,
                        new class_1322(ATTACK_KNOCKBACK_MODIFIER_ID, 2.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    /**
     * Each mode pairs a stored id with a display label. Ids must stay unique and unchanged,
     * because stacks keep only the id and byId returns the first match.
     */
    public enum Mode
    {
        ADD_PLATE("add_plate", "Add ordered plate"),
        ADD_TARGET("add_target", "Add ordered target"),
        SET_OUTPUT("set_output", "Set output block"),
        SET_TELEPORT_OUTPUT("set_teleport_output", "Set teleport output"),
        ADD_RESET_PLATE("add_reset_plate", "Add reset plate"),
        ADD_INPUT("add_input", "Add input puzzle"),
        UNLINK_CLICKED("unlink_clicked", "Unlink clicked block"),
        RESET_GROUP("reset_group", "Reset group");

        private final String id;
        private final String label;

        Mode(String id, String label)
        {
            this.id = id;
            this.label = label;
        }

        /**
         * Cycles to the following mode and wraps at the end. RESET_GROUP has ordinal 7, and (7 +
         * 1) % 8 = 0 gives ADD_PLATE, so reordering the constants changes the cycle.
         */
        public Mode next()
        {
            Mode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }

        public String id()
        {
            return this.id;
        }

        public String label()
        {
            return this.label;
        }

        /**
         * Linear search by id. A null or unrecognized id matches nothing and falls back to
         * ADD_PLATE instead of failing.
         */
        public static Mode byId(String id)
        {
            for (Mode mode : values())
            {
                if (mode.id.equals(id))
                {
                    return mode;
                }
            }
            return ADD_PLATE;
        }
    }
}

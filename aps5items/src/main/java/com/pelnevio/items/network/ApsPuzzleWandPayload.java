/*
 * Sends a wand request made of four strings: group, mode, action and inputGroup. The ACTION_
 * constants give fixed spellings for the action field. The codec only writes and reads strings, so
 * it does not check that action matches one of them, and any string round-trips unchanged.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ApsPuzzleWandPayload(String group, String mode, String action, String inputGroup)
    implements class_8710 {
    /**
     * Thirteen action names follow. Each value is exactly what travels in the action field, so
     * changing a spelling changes what the receiving side sees for that action.
     */
    public static final String ACTION_SAVE = "save";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_RENAME = "rename";
    public static final String ACTION_AUTOSAVE_RENAME = "autosave_rename";
    public static final String ACTION_ADD_INPUT = "add_input";
    public static final String ACTION_REMOVE_INPUT = "remove_input";
    public static final String ACTION_MOVE_INPUT = "move_input";
    public static final String ACTION_FORCE_FAIL = "force_fail";
    public static final String ACTION_SET_BEAM_COLOR = "set_beam_color";
    public static final String ACTION_UNLINK_ALL = "unlink_all";
    public static final String ACTION_SET_BEAM_LOOP = "set_beam_loop";
    public static final String ACTION_SET_BEAM_RENDERER = "set_beam_renderer";

    public static final class_8710.class_9154<ApsPuzzleWandPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "aps_puzzle_wand"));
    /**
     * All four strings are written in component order for every action, so inputGroup is sent even
     * when the chosen action has no use for it.
     */
    public static final class_9139<class_9129, ApsPuzzleWandPayload> CODEC = class_9139.method_56905(
        class_9135.field_48554, ApsPuzzleWandPayload::group,
        class_9135.field_48554, ApsPuzzleWandPayload::mode,
        class_9135.field_48554, ApsPuzzleWandPayload::action,
        class_9135.field_48554, ApsPuzzleWandPayload::inputGroup,
        ApsPuzzleWandPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Runs the server side of several custom items: it registers payload codecs in both directions,
 * then receivers that hand each client request to the server thread, and two attack callbacks for
 * the Minior staff. Scale, Minior staff, puzzle wand, team import and Pokebuilder requests each
 * check what the player holds and the request's values before changing an entity, a stack,
 * PressurePlatePuzzleState or the Cobblemon party. Puzzle wand actions usually finish by sending
 * ApsPuzzleWandOpenPayload and then ApsPuzzleWandSyncPayload, so the screen and overlay show the
 * new state. Pokebuilder text is parsed into SlotEdit records, matched to party members,
 * validated, and only then written.
 */
package com.pelnevio.items.network;

import com.pelnevio.items.APS5Items;
import com.pelnevio.items.entity.custom.MiniorMeteorEntity;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.item.custom.MasterPokebuilderItem;
import com.pelnevio.items.item.custom.MiniorStaffItem;
import com.pelnevio.items.item.custom.ModifierEligibilityRules;
import com.pelnevio.items.item.custom.NerfedMiniorStaffItem;
import com.pelnevio.items.pressure.PressurePlatePuzzleManager;
import com.pelnevio.items.pressure.PressurePlatePuzzleState;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.moves.LearnsetQuery;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class ModNetworking {
    /**
     * Turns the clamped staff speed into launch velocity, so a speed of 2.0 gives a velocity
     * vector of length 8.0.
     */
    private static final float MINIOR_METEOR_SPEED_MULTIPLIER = 4.0F;
    // The largest preset that ScaleModifierScreen offers.
    private static final float MAX_SCALE = 1.66F;

    private ModNetworking() {
    }

    /**
     * Besides client-to-server types this also registers the five server-to-client types, the
     * receivers and the two attack callbacks, so it must run before any of these payloads are sent
     * or received.
     */
    public static void registerC2SPayloads() {
        PayloadTypeRegistry.playC2S().register(ScaleModifierPayload.ID, ScaleModifierPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TeamImportPayload.ID, TeamImportPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PokebuilderPayload.ID, PokebuilderPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MiniorStaffConfigPayload.ID, MiniorStaffConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MiniorStaffUsePayload.ID, MiniorStaffUsePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ApsPuzzleWandPayload.ID, ApsPuzzleWandPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ApsPuzzleWandSyncRequestPayload.ID, ApsPuzzleWandSyncRequestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ApsPuzzleWandOpenPayload.ID, ApsPuzzleWandOpenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ApsPuzzleWandSyncPayload.ID, ApsPuzzleWandSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ApsPuzzleBeamSyncPayload.ID, ApsPuzzleBeamSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ReplayDownloadPayload.ID, ReplayDownloadPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ReplayExportPayload.ID, ReplayExportPayload.CODEC);

        // Each receiver defers its work through execute, so party, stack and world changes happen
        // on the server thread rather than the networking thread.
        ServerPlayNetworking.registerGlobalReceiver(ScaleModifierPayload.ID, (payload, context) ->
            context.server().execute(() -> applyScale(context.player(), payload))
        );
        ServerPlayNetworking.registerGlobalReceiver(TeamImportPayload.ID, (payload, context) ->
            context.server().execute(() -> importTeam(context.player(), payload))
        );
        ServerPlayNetworking.registerGlobalReceiver(PokebuilderPayload.ID, (payload, context) ->
            context.server().execute(() -> applyPokebuilder(context.player(), payload))
        );
        ServerPlayNetworking.registerGlobalReceiver(MiniorStaffConfigPayload.ID, (payload, context) ->
            context.server().execute(() -> applyMiniorStaffConfig(context.player(), payload))
        );
        // The payload's contents are not read; executeMiniorStaff checks the held stack itself.
        ServerPlayNetworking.registerGlobalReceiver(MiniorStaffUsePayload.ID, (payload, context) ->
            context.server().execute(() -> executeMiniorStaff(context.player()))
        );
        ServerPlayNetworking.registerGlobalReceiver(ApsPuzzleWandPayload.ID, (payload, context) ->
            context.server().execute(() -> applyApsPuzzleWand(context.player(), payload))
        );
        ServerPlayNetworking.registerGlobalReceiver(ApsPuzzleWandSyncRequestPayload.ID, (payload, context) ->
            context.server().execute(() -> syncApsPuzzleWandOverlay(context.player()))
        );
        // An attack with either staff kind in hand class_1268.field_5808 fires a meteor instead;
        // any other hand or item returns field_5811 and normal handling goes on. The world's
        // method_8608 result is passed in as the client flag.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) ->
            isUsingMiniorStaff(player, hand) ? runMiniorStaffFromAttack(player, world.method_8608()) : class_1269.field_5811
        );
        // Same rule as the block callback, applied to attacks on entities.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
            isUsingMiniorStaff(player, hand) ? runMiniorStaffFromAttack(player, world.method_8608()) : class_1269.field_5811
        );
    }

    /**
     * Each check either passes or silently drops the request: a PokemonEntity with that id, owned
     * by this player, within the 64.0 limit of method_5858, a scale modifier held, and a finite
     * scale. Only then is the scale written and an item consumed.
     */
    private static void applyScale(class_1657 player, ScaleModifierPayload payload) {
        class_1297 entity = player.method_37908().method_8469(payload.entityId());
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            return;
        }

        // Owner and player are compared by reference, so the PokemonEntity of any other player is
        // refused.
        if (pokemonEntity.getPokemon().getOwnerPlayer() != player) {
            return;
        }

        if (player.method_5858(entity) > 64.0D) {
            return;
        }

        if (!isHoldingScaleModifier(player)) {
            return;
        }

        float scale = payload.scale();
        // The scale must lie in (0, MAX_SCALE]: 1.66 passes, while 0 and 1.67 fail. The NaN test
        // is needed because NaN compares false with both bounds and would pass them.
        if (scale <= 0.0F || scale > MAX_SCALE || Float.isNaN(scale) || Float.isInfinite(scale)) {
            return;
        }

        pokemonEntity.getPokemon().setScaleModifier(scale);
        // No item is used up when method_7337 returns true; otherwise consumeScaleModifier takes
        // one.
        if (!player.method_7337()) {
            consumeScaleModifier(player);
        }
    }

    /**
     * Only the full MINIOR_STAFF can be configured; the nerfed staff never matches
     * getMiniorStaffStack. A size or speed outside the item's range drops the whole request with
     * no message rather than being clamped.
     */
    private static void applyMiniorStaffConfig(class_3222 player, MiniorStaffConfigPayload payload) {
        class_1799 stack = getMiniorStaffStack(player);
        if (stack.method_7960()) {
            return;
        }

        if (payload.size() < MiniorStaffItem.MIN_SIZE || payload.size() > MiniorStaffItem.MAX_SIZE) {
            return;
        }

        if (payload.speed() < MiniorStaffItem.MIN_SPEED || payload.speed() > MiniorStaffItem.MAX_SPEED) {
            return;
        }

        MiniorStaffItem.setConfig(stack, payload.size(), payload.speed(), payload.summonMinior(), payload.entityOnlyDamage());
        // trimDouble keeps the shown speed short, so 2.0 reads "2" and 2.5 reads "2.5".
        player.method_7353(class_2561.method_43470(
            "Minior Staff set to size " + payload.size()
                + ", speed " + trimDouble(payload.speed())
                + ", Minior spawn " + (payload.summonMinior() ? "on" : "off")
                + ", entity-only blast " + (payload.entityOnlyDamage() ? "on" : "off")
                + "."
        ), true);
    }

    /**
     * Only the method_6047 stack is checked here, and either staff kind passes; spawnMiniorMeteor
     * then decides which settings and cooldown apply.
     */
    private static void executeMiniorStaff(class_3222 player) {
        if (!isMiniorStaff(player.method_6047())) {
            return;
        }

        spawnMiniorMeteor(player);
    }

    /**
     * The normalized group and mode are written to the wand before the action runs, so even an
     * unknown action string moves the wand to that group. Most actions reopen the screen;
     * autosave_rename only resyncs the overlay, and an unknown action sends nothing back.
     */
    private static void applyApsPuzzleWand(class_3222 player, ApsPuzzleWandPayload payload) {
        class_1799 stack = getApsPuzzleWandStack(player);
        if (stack.method_7960()) {
            return;
        }

        // Both names pass through the same normalizer, so the add_input self check compares
        // normalized forms.
        String groupName = PressurePlatePuzzleState.normalizeGroupName(payload.group());
        String inputGroupName = PressurePlatePuzzleState.normalizeGroupName(payload.inputGroup());
        ApsPuzzleWandItem.Mode mode = ApsPuzzleWandItem.Mode.byId(payload.mode());
        ApsPuzzleWandItem.setGroup(stack, groupName);
        ApsPuzzleWandItem.setMode(stack, mode);

        class_3218 world = player.method_51469();
        // The group is looked up once before any change and may be null; reset, force_fail, clear
        // and unlink_all all use this lookup.
        PressurePlatePuzzleState.PlateGroup group = PressurePlatePuzzleState.get(world).getGroup(groupName);
        switch (payload.action()) {
            case "save" -> {
                // getOrCreateGroup makes the named group exist, so saving a new name creates an
                // empty group.
                PressurePlatePuzzleState.get(world).getOrCreateGroup(groupName);
                player.method_7353(class_2561.method_43470("APS Puzzle Wand set to group '" + groupName + "', mode '" + mode.label() + "'."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "rename" -> {
                String requestedName = PressurePlatePuzzleState.normalizeGroupName(payload.inputGroup());
                PressurePlatePuzzleState.RenameResult result = PressurePlatePuzzleState.get(world).renameGroup(groupName, requestedName);
                // On RENAMED or UNCHANGED the wand follows the requested name; on any other result
                // it stays on the old name, and results outside the four listed get no message.
                switch (result) {
                    case RENAMED, UNCHANGED -> {
                        ApsPuzzleWandItem.setGroup(stack, requestedName);
                        player.method_7353(class_2561.method_43470(
                                result == PressurePlatePuzzleState.RenameResult.RENAMED
                                        ? "Renamed puzzle '" + groupName + "' to '" + requestedName + "'."
                                        : "Puzzle name is already '" + requestedName + "'."
                        ), true);
                    }
                    case MISSING_SOURCE -> player.method_7353(class_2561.method_43470("Group '" + groupName + "' does not exist."), true);
                    case NAME_EXISTS -> player.method_7353(class_2561.method_43470("A puzzle named '" + requestedName + "' already exists."), true);
                    default -> {
                    }
                }
                openApsPuzzleWandScreen(player, stack);
            }
            // A quiet form of rename: success updates the wand and resends only the overlay
            // without reopening the screen, and the only failure reported is a name clash.
            case "autosave_rename" -> {
                String requestedName = PressurePlatePuzzleState.normalizeGroupName(payload.inputGroup());
                PressurePlatePuzzleState.RenameResult result = PressurePlatePuzzleState.get(world).renameGroup(groupName, requestedName);
                if (result == PressurePlatePuzzleState.RenameResult.RENAMED || result == PressurePlatePuzzleState.RenameResult.UNCHANGED) {
                    ApsPuzzleWandItem.setGroup(stack, requestedName);
                    syncApsPuzzleWandOverlay(player);
                } else if (result == PressurePlatePuzzleState.RenameResult.NAME_EXISTS) {
                    player.method_7353(class_2561.method_43470("A puzzle named '" + requestedName + "' already exists."), true);
                }
            }
            // A missing group is reported and the screen reopened; the return leaves the handler
            // before the manager is called.
            case "reset" -> {
                if (group == null) {
                    player.method_7353(class_2561.method_43470("Group '" + groupName + "' does not exist."), true);
                    openApsPuzzleWandScreen(player, stack);
                    return;
                }

                PressurePlatePuzzleManager.resetGroup(world, group);
                player.method_7353(class_2561.method_43470("Reset pressure plate group '" + groupName + "'."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "force_fail" -> {
                if (group == null) {
                    player.method_7353(class_2561.method_43470("Group '" + groupName + "' does not exist."), true);
                    openApsPuzzleWandScreen(player, stack);
                    return;
                }

                PressurePlatePuzzleManager.forceFailGroup(world, group);
                player.method_7353(class_2561.method_43470("Forced pressure plate group '" + groupName + "' to fail."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "set_beam_color" -> {
                // For the three beam settings the inputGroup field carries the value, and the
                // message echoes the id that byId resolved rather than the raw text.
                PressurePlatePuzzleState.BeamColor beamColor = PressurePlatePuzzleState.BeamColor.byId(payload.inputGroup());
                PressurePlatePuzzleState.get(world).setBeamColor(groupName, beamColor);
                player.method_7353(class_2561.method_43470("Set target beam color for '" + groupName + "' to " + beamColor.id + "."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "set_beam_loop" -> {
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // text, including null, turns the loop off.
                boolean loop = Boolean.parseBoolean(payload.inputGroup());
                PressurePlatePuzzleState.get(world).setBeamLoop(groupName, loop);
                player.method_7353(class_2561.method_43470("Set target beam loop for '" + groupName + "' to " + (loop ? "on" : "off") + "."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "set_beam_renderer" -> {
                PressurePlatePuzzleState.BeamRenderer renderer = PressurePlatePuzzleState.BeamRenderer.byId(payload.inputGroup());
                PressurePlatePuzzleState.get(world).setBeamRenderer(groupName, renderer);
                player.method_7353(class_2561.method_43470("Set target beam renderer for '" + groupName + "' to " + renderer.id + "."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            // The group's plates are reset through the manager before the record is removed, using
            // the lookup made on entry; the removal result picks the message.
            case "clear" -> {
                if (group != null) {
                    PressurePlatePuzzleManager.resetGroup(world, group);
                }
                boolean removed = PressurePlatePuzzleState.get(world).clearGroup(groupName);
                player.method_7353(class_2561.method_43470(removed ? "Cleared pressure plate group '" + groupName + "'." : "Group '" + groupName + "' does not exist."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            // As with clear, the plates are reset first; the message depends on whether unlinkAll
            // reports a change.
            case "unlink_all" -> {
                if (group != null) {
                    PressurePlatePuzzleManager.resetGroup(world, group);
                }
                boolean changed = PressurePlatePuzzleState.get(world).unlinkAll(groupName);
                player.method_7353(class_2561.method_43470(changed ? "Unlinked all setup from pressure plate group '" + groupName + "'." : "Group '" + groupName + "' has no setup to unlink."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "add_input" -> {
                // A composite naming itself is refused before the state is touched.
                if (groupName.equals(inputGroupName)) {
                    player.method_7353(class_2561.method_43470("A puzzle cannot use itself as an input."), true);
                    openApsPuzzleWandScreen(player, stack);
                    return;
                }

                boolean added = PressurePlatePuzzleState.get(world).addInputGroup(groupName, inputGroupName);
                player.method_7353(class_2561.method_43470(added
                                ? "Added input puzzle '" + inputGroupName + "' to composite '" + groupName + "'."
                                : "Input puzzle '" + inputGroupName + "' is already linked to '" + groupName + "' or invalid."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "remove_input" -> {
                boolean removed = PressurePlatePuzzleState.get(world).removeInputGroup(groupName, inputGroupName);
                player.method_7353(class_2561.method_43470(removed
                                ? "Removed input puzzle '" + inputGroupName + "' from composite '" + groupName + "'."
                                : "Input puzzle '" + inputGroupName + "' was not linked to '" + groupName + "'."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            case "move_input" -> {
                boolean moved = PressurePlatePuzzleState.get(world).moveInputGroup(groupName, inputGroupName);
                player.method_7353(class_2561.method_43470(moved
                                ? "Moved input puzzle '" + inputGroupName + "' to '" + groupName + "'."
                                : "Could not move input puzzle '" + inputGroupName + "' to '" + groupName + "'."), true);
                openApsPuzzleWandScreen(player, stack);
            }
            default -> {
            }
        }
    }

    /**
     * Builds three newline-joined strings: every group name in sorted order, the selected group's
     * inputGroups in stored order, and one detail row per group. The overlay sync is sent right
     * after, so opening the screen always refreshes the overlay too.
     */
    public static void openApsPuzzleWandScreen(class_3222 player, class_1799 stack) {
        PressurePlatePuzzleState state = PressurePlatePuzzleState.get(player.method_51469());
        String groups = state.groups().stream()
            .map(group -> group.name)
            .sorted()
            .collect(Collectors.joining("\n"));
        PressurePlatePuzzleState.PlateGroup selectedGroup = state.getGroup(ApsPuzzleWandItem.getGroup(stack));
        // With no group stored under the wand's name the input list is an empty string.
        String inputGroups = selectedGroup == null
                ? ""
                : selectedGroup.inputGroups.stream().collect(Collectors.joining("\n"));
        // A group counts as active while its outputUntilTick is greater than this value.
        long now = player.method_51469().method_8510();
        // Each row holds, pipe-joined: name, active state, plate count, input count, output flag,
        // progress, inputProgress, comma-joined inputs, target count, beam colour id, loop flag,
        // renderer id. The output flag is "no_output" only when both outputPos and teleportPos are
        // null. Rows sort as whole strings, so their order can differ from the name list: "ab|..."
        // sorts before "a|..." because '|' ranks after letters.
        String groupDetails = state.groups().stream()
            .map(group -> String.join("|",
                    group.name,
                    group.outputUntilTick > now ? "active" : "inactive",
                    Integer.toString(group.plates.size()),
                    Integer.toString(group.inputGroups.size()),
                    group.outputPos == null && group.teleportPos == null ? "no_output" : "output",
                    Integer.toString(group.progress),
                    Integer.toString(group.inputProgress),
                    String.join(",", group.inputGroups),
                    Integer.toString(group.targets.size()),
                    group.beamColor.id,
                    Boolean.toString(group.beamLoop),
                    group.beamRenderer.id))
            .sorted()
            .collect(Collectors.joining("\n"));
        ServerPlayNetworking.send(player, new ApsPuzzleWandOpenPayload(ApsPuzzleWandItem.getGroup(stack), ApsPuzzleWandItem.getMode(stack).id(), groups, inputGroups, groupDetails));
        syncApsPuzzleWandOverlay(player);
    }

    /**
     * With no wand held, three empty strings are sent. Otherwise each plate and target position is
     * written as three comma-joined integers from method_10263, method_10264 and method_10260, one
     * per line, and a missing group still sends its name with empty lists.
     */
    private static void syncApsPuzzleWandOverlay(class_3222 player) {
        class_1799 stack = getApsPuzzleWandStack(player);
        if (stack.method_7960()) {
            ServerPlayNetworking.send(player, new ApsPuzzleWandSyncPayload("", "", ""));
            return;
        }

        String groupName = ApsPuzzleWandItem.getGroup(stack);
        PressurePlatePuzzleState.PlateGroup group = PressurePlatePuzzleState.get(player.method_51469()).getGroup(groupName);
        String plates = group == null
                ? ""
                : group.plates.stream()
                .map(plate -> plate.pos().method_10263() + "," + plate.pos().method_10264() + "," + plate.pos().method_10260())
                .collect(Collectors.joining("\n"));
        String targets = group == null
                ? ""
                : group.targets.stream()
                .map(target -> target.pos().method_10263() + "," + target.pos().method_10264() + "," + target.pos().method_10260())
                .collect(Collectors.joining("\n"));
        ServerPlayNetworking.send(player, new ApsPuzzleWandSyncPayload(groupName, plates, targets));
    }

    /**
     * field_5812 is returned on both sides so the attack is taken over; the meteor is spawned only
     * on the server and only for a class_3222 player.
     */
    private static class_1269 runMiniorStaffFromAttack(class_1657 player, boolean client) {
        if (client) {
            return class_1269.field_5812;
        }

        if (player instanceof class_3222 serverPlayer) {
            spawnMiniorMeteor(serverPlayer);
        }
        return class_1269.field_5812;
    }

    /**
     * Only hand class_1268.field_5808 counts; the same staff held in the other hand does not fire
     * on attack.
     */
    private static boolean isUsingMiniorStaff(class_1657 player, class_1268 hand) {
        return hand == class_1268.field_5808 && isMiniorStaff(player.method_5998(hand));
    }

    /**
     * The nerfed staff ignores stack settings and uses fixed NerfedMiniorStaffItem values. While
     * method_7357().method_7904 reports it, nothing fires; after a shot COOLDOWN_TICKS is set
     * through method_7906. The full staff reads size, speed and both flags from its stack.
     */
    public static void spawnMiniorMeteor(class_3222 player) {
        class_1799 stack = player.method_6047();
        if (stack.method_31574(ModItems.NERFED_MINIOR_STAFF)) {
            if (player.method_7357().method_7904(ModItems.NERFED_MINIOR_STAFF)) {
                return;
            }

            spawnMiniorMeteor(player, NerfedMiniorStaffItem.SIZE, NerfedMiniorStaffItem.SPEED, NerfedMiniorStaffItem.SUMMON_MINIOR, NerfedMiniorStaffItem.ENTITY_ONLY_DAMAGE);
            player.method_7357().method_7906(ModItems.NERFED_MINIOR_STAFF, NerfedMiniorStaffItem.COOLDOWN_TICKS);
            return;
        }

        spawnMiniorMeteor(
                player,
                MiniorStaffItem.getSize(stack),
                MiniorStaffItem.getSpeed(stack),
                MiniorStaffItem.shouldSummonMinior(stack),
            MiniorStaffItem.shouldOnlyDamageEntities(stack)
        );
    }

    /**
     * Overload that leaves entity-only damage off.
     */
    public static void spawnMiniorMeteor(class_3222 player, int size, double speed, boolean summonMinior) {
        spawnMiniorMeteor(player, size, speed, summonMinior, false);
    }

    /**
     * Unlike applyMiniorStaffConfig, out-of-range size and speed are clamped here rather than
     * refused. The meteor flies from the eye toward hitPos (method_5745 with 256.0) at
     * launchSpeed, spawning 1.2 along that direction and taking the player's two rotation values.
     */
    public static void spawnMiniorMeteor(class_3222 player, int size, double speed, boolean summonMinior, boolean entityOnlyDamage) {
        if (!(player.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        int clampedSize = Math.max(MiniorStaffItem.MIN_SIZE, Math.min(MiniorStaffItem.MAX_SIZE, size));
        double clampedSpeed = Math.max(MiniorStaffItem.MIN_SPEED, Math.min(MiniorStaffItem.MAX_SPEED, speed));
        double launchSpeed = clampedSpeed * MINIOR_METEOR_SPEED_MULTIPLIER;
        class_243 eyePos = player.method_33571();
        class_243 hitPos = player.method_5745(256.0D, 1.0F, false).method_17784();
        class_243 direction = hitPos.method_1020(eyePos);
        // If hitPos lies almost on the eye (method_1027 below 1.0E-6), method_5720 supplies the
        // direction, so a near-zero vector is never scaled to launch speed.
        if (direction.method_1027() < 1.0E-6D) {
            direction = player.method_5720();
        }

        class_243 look = direction.method_1029().method_1021(launchSpeed);
        class_243 spawnPos = eyePos.method_1019(direction.method_1029().method_1021(1.2D));
        MiniorMeteorEntity meteor = new MiniorMeteorEntity(serverWorld, player, clampedSize, summonMinior, entityOnlyDamage);
        meteor.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
        meteor.method_18800(look.field_1352, look.field_1351, look.field_1350);
        meteor.method_36456(player.method_36454());
        meteor.method_36457(player.method_36455());
        serverWorld.method_8649(meteor);
    }

    /**
     * Checks method_6047 first, then method_6079; class_1799.field_8037 stands for none, which
     * callers detect with method_7960.
     */
    private static class_1799 getMiniorStaffStack(class_3222 player) {
        if (player.method_6047().method_31574(ModItems.MINIOR_STAFF)) {
            return player.method_6047();
        }

        if (player.method_6079().method_31574(ModItems.MINIOR_STAFF)) {
            return player.method_6079();
        }

        return class_1799.field_8037;
    }

    private static boolean isMiniorStaff(class_1799 stack) {
        return stack.method_31574(ModItems.MINIOR_STAFF) || stack.method_31574(ModItems.NERFED_MINIOR_STAFF);
    }

    /**
     * Same lookup order as getMiniorStaffStack, for the puzzle wand.
     */
    private static class_1799 getApsPuzzleWandStack(class_3222 player) {
        if (player.method_6047().method_31574(ModItems.APS_PUZZLE_WAND)) {
            return player.method_6047();
        }

        if (player.method_6079().method_31574(ModItems.APS_PUZZLE_WAND)) {
            return player.method_6079();
        }

        return class_1799.field_8037;
    }

    /**
     * Whole values print without a fraction: 3.0 gives "3", 3.25 gives "3.25".
     */
    private static String trimDouble(double value) {
        if (value == (long) value) {
            return Long.toString((long) value);
        }

        return Double.toString(value);
    }

    /**
     * Either modifier kind in either stack is enough.
     */
    private static boolean isHoldingScaleModifier(class_1657 player) {
        return isScaleModifier(player.method_6047()) || isScaleModifier(player.method_6079());
    }

    private static boolean isScaleModifier(class_1799 stack) {
        return stack.method_31574(ModItems.SCALE_MODIFIER) || stack.method_31574(ModItems.LEGENDARY_SCALE_MODIFIER);
    }

    /**
     * Takes one item from the method_6047 stack when it is a modifier, otherwise from method_6079;
     * never from both.
     */
    private static void consumeScaleModifier(class_1657 player) {
        if (isScaleModifier(player.method_6047())) {
            player.method_6047().method_7934(1);
            return;
        }

        if (isScaleModifier(player.method_6079())) {
            player.method_6079().method_7934(1);
        }
    }

    /**
     * Needs an Admin Pokebuilder anywhere in the inventory, which is not consumed, and 1 to 6
     * entries. Members that fail are skipped and logged; if none succeed the party is untouched.
     * Otherwise the party is cleared and the successes fill slots from 0 in order, so six entries
     * with the third failing fill slots 0 to 4.
     */
    private static void importTeam(class_3222 player, TeamImportPayload payload) {
        if (!hasItem(player, ModItems.ADMIN_POKEBUILDER)) {
            player.method_43496(class_2561.method_43470("You need an Admin Pokebuilder to do that."));
            return;
        }

        if (payload.pokemonProperties().isEmpty()) {
            player.method_43496(class_2561.method_43470("No Pokemon were found in that paste."));
            return;
        }

        if (payload.pokemonProperties().size() > 6) {
            player.method_43496(class_2561.method_43470("That paste has more than 6 Pokemon."));
            return;
        }

        try {
            List<Pokemon> importedPokemon = new ArrayList<>(payload.pokemonProperties().size());
            int failedImports = 0;

            for (String encodedProperties : payload.pokemonProperties()) {
                try {
                    importedPokemon.add(createImportedPokemon(encodedProperties, player));
                } catch (Exception exception) {
                    failedImports++;
                    APS5Items.LOGGER.error("Failed to import team member for {}", player.method_7334().getName(), exception);
                }
            }

            if (importedPokemon.isEmpty()) {
                player.method_43496(class_2561.method_43470("Failed to import that team."));
                return;
            }

            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            party.clearParty();
            for (int i = 0; i < importedPokemon.size(); i++) {
                party.set(new PartyPosition(i), importedPokemon.get(i));
            }

            if (failedImports > 0) {
                player.method_43496(class_2561.method_43470("Imported " + importedPokemon.size() + " Pokemon to your party. Skipped " + failedImports + " that failed to import."));
            } else {
                player.method_43496(class_2561.method_43470("Imported " + importedPokemon.size() + " Pokemon to your party."));
            }
        } catch (Exception exception) {
            APS5Items.LOGGER.error("Failed to import team for {}", player.method_7334().getName(), exception);
            player.method_43496(class_2561.method_43470("Failed to import that team."));
        }
    }

    /**
     * Parse errors are thrown straight away. If creation fails, it is retried once with the form
     * and aspect tokens removed, but only when that removal changed the text; a failed retry is
     * attached as suppressed and the first exception is thrown. Example: "pikachu form=x level=50"
     * is retried as "pikachu level=50".
     */
    private static Pokemon createImportedPokemon(String encodedProperties, class_3222 player) {
        PokemonProperties properties = PokemonProperties.Companion.parse(encodedProperties);

        try {
            return prepareImportedPokemon(properties.create(player));
        } catch (Exception exception) {
            String sanitized = stripProperties(encodedProperties, Set.of("form", "aspect"));
            if (!sanitized.equals(encodedProperties)) {
                try {
                    return prepareImportedPokemon(PokemonProperties.Companion.parse(sanitized).create(player));
                } catch (Exception sanitizedException) {
                    exception.addSuppressed(sanitizedException);
                }
            }

            throw exception;
        }
    }

    /**
     * Every move gets 3 raised PP stages and current PP equal to getMaxPp, then the move set is
     * updated.
     */
    private static Pokemon prepareImportedPokemon(Pokemon pokemon) {
        pokemon.getMoveSet().getMoves().forEach(move -> {
            move.setRaisedPpStages(3);
            move.setCurrentPp(move.getMaxPp());
        });
        pokemon.getMoveSet().update();
        return pokemon;
    }

    /**
     * Splits on single spaces and drops tokens whose text before the first '=' exactly matches a
     * key; tokens with no '=' or a leading '=' are kept. Empty tokens from double spaces are kept,
     * so "a  b" joins back unchanged.
     */
    private static String stripProperties(String encodedProperties, Set<String> keysToStrip) {
        List<String> keptParts = new ArrayList<>();
        for (String part : encodedProperties.split(" ")) {
            int split = part.indexOf('=');
            if (split <= 0) {
                keptParts.add(part);
                continue;
            }

            String key = part.substring(0, split);
            if (!keysToStrip.contains(key)) {
                keptParts.add(part);
            }
        }

        return String.join(" ", keptParts);
    }

    /**
     * Guards run in order: empty paste, a damaged paste needing exactly one set, no more sets than
     * party slots, then the item for the tier (Master must pass canUse, the others only need to be
     * present). Items are consumed only after every edit succeeded.
     */
    private static void applyPokebuilder(class_3222 player, PokebuilderPayload payload) {
        if (payload.slotEdits().isEmpty()) {
            sendActionBar(player, "No Pokemon were found in that paste.");
            return;
        }

        if (payload.isDamaged() && payload.slotEdits().size() != 1) {
            sendActionBar(player, "Damaged Pokebuilder requires exactly one Pokemon in the paste.");
            return;
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // The limit is party.size(); the message assumes that is 6.
        if (payload.slotEdits().size() > party.size()) {
            sendActionBar(player, "That paste has more than 6 Pokemon.");
            return;
        }

        if (payload.isMaster()) {
            if (!hasUsableMasterPokebuilder(player)) {
                sendActionBar(player, "You do not have a usable Master Pokebuilder.");
                return;
            }
        } else if (payload.isDamaged()) {
            if (!hasItem(player, ModItems.DAMAGED_POKEBUILDER)) {
                sendActionBar(player, "You need a Damaged Pokebuilder to do that.");
                return;
            }
        } else if (!hasItem(player, ModItems.POKEBUILDER)) {
            sendActionBar(player, "You need a Pokebuilder to do that.");
            return;
        }

        try {
            if (payload.isDamaged()) {
                applyDamagedPokebuilder(player, party, parseSlotEdit(payload.slotEdits().get(0)));
            } else {
                // The first pass only checks every set, so a refused set leaves the whole party as it was.
                for (boolean apply : new boolean[] {false, true}) {
                    // usedSlots starts fresh in each pass, so both passes pick the same slots.
                    // Each set claims the first unused matching slot, so two pasted Pikachu sets
                    // against a party with one Pikachu fail on the second set.
                    Set<Integer> usedSlots = new HashSet<>();
                    for (int slot = 0; slot < payload.slotEdits().size(); slot++) {
                        SlotEdit edit = parseSlotEdit(payload.slotEdits().get(slot));
                        MatchedPokemon match = findMatchingPokemon(party, edit, usedSlots);
                        Pokemon pokemon = match.pokemon();
                        usedSlots.add(match.slot());
                        applyLegalEdits(pokemon, edit, apply);
                        if (apply) {
                            // onPokemonChanged follows each applied edit, not the checking pass.
                            party.onPokemonChanged(pokemon);
                        }
                    }
                }
            }

            // A Master Pokebuilder is never consumed, and nothing is consumed when method_7337
            // returns true.
            if (!player.method_7337()) {
                if (payload.isDamaged()) {
                    consumeItem(player, ModItems.DAMAGED_POKEBUILDER);
                } else if (!payload.isMaster()) {
                    consumeItem(player, ModItems.POKEBUILDER);
                }
            }
            sendActionBar(player, payload.isDamaged()
                    ? "Damaged Pokebuilder updated party slot 1."
                    : "Pokebuilder updated " + payload.slotEdits().size() + " party Pokemon.");
        } catch (IllegalArgumentException exception) {
            sendActionBar(player, exception.getMessage());
        } catch (Exception exception) {
            APS5Items.LOGGER.error("Failed to apply Pokebuilder payload", exception);
            String detail = exception.getMessage();
            if (detail == null || detail.isBlank()) {
                detail = exception.getClass().getSimpleName();
            }
            sendActionBar(player, "Failed to apply that Pokebuild: " + detail);
        }
    }

    /**
     * Works only on party slot 0 and applies in one call, which is enough because applyLegalEdits
     * runs its nature, ability, EV, IV and move checks before the first setter. It refuses an
     * empty slot, a Pokemon for which canUseLegendaryModifier returns true, and a paste that does
     * not match.
     */
    private static void applyDamagedPokebuilder(class_3222 player, PartyStore party, SlotEdit edit) {
        Pokemon pokemon = party.get(0);
        if (pokemon == null) {
            throw new IllegalArgumentException("Your first party slot is empty.");
        }

        if (ModifierEligibilityRules.canUseLegendaryModifier(pokemon)) {
            throw new IllegalArgumentException("This item can't be used on legendary, mythical, or ultra beast pokemon!");
        }

        if (!matchesPartyPokemon(pokemon, edit)) {
            throw new IllegalArgumentException("That paste does not match the Pokemon in party slot 1.");
        }

        applyLegalEdits(pokemon, edit, true);
        party.onPokemonChanged(pokemon);
    }

    /**
     * Scans every inventory slot up to method_5439 and needs a Master Pokebuilder stack that also
     * passes canUse.
     */
    private static boolean hasUsableMasterPokebuilder(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.MASTER_POKEBUILDER) && MasterPokebuilderItem.canUse(stack, player)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasItem(class_3222 player, class_1792 item) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes one item from the first matching slot only.
     */
    private static void consumeItem(class_3222 player, class_1792 item) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                stack.method_7934(1);
                return;
            }
        }
    }

    /**
     * Reads "key=value" parts split on ';', cutting at the first '=' so values may contain '=';
     * keyless parts are skipped and a repeated key keeps its last value. For example
     * "species=cobblemon:pikachu;ability=static;nature=timid;moves=thunderbolt" is valid. Species,
     * ability and nature are required, and 1 to 4 moves.
     */
    private static SlotEdit parseSlotEdit(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : encoded.split(";")) {
            int split = part.indexOf('=');
            if (split <= 0) {
                continue;
            }

            fields.put(part.substring(0, split), part.substring(split + 1));
        }

        String species = requiredField(fields, "species");
        String form = blankToNull(fields.get("form"));
        List<String> aspects = parseList(fields.get("aspects"));
        String ability = requiredField(fields, "ability");
        String nature = requiredField(fields, "nature");
        LinkedHashMap<Stats, Integer> ivs = parseStats(fields.get("ivs"));
        LinkedHashMap<Stats, Integer> evs = parseStats(fields.get("evs"));
        List<String> moves = parseList(fields.get("moves"));
        if (moves.isEmpty() || moves.size() > 4) {
            throw new IllegalArgumentException("A Pokebuilder set must have between 1 and 4 moves.");
        }
        Integer friendship = parseOptionalFriendship(fields.get("friendship"));
        return new SlotEdit(species, form, aspects, ability, nature, ivs, evs, moves, friendship);
    }

    /**
     * Returns the lowest unused, non-empty slot that matches, throwing when no slot does.
     */
    private static MatchedPokemon findMatchingPokemon(PartyStore party, SlotEdit edit, Set<Integer> usedSlots) {
        for (int slot = 0; slot < party.size(); slot++) {
            if (usedSlots.contains(slot)) {
                continue;
            }

            Pokemon pokemon = party.get(slot);
            if (pokemon == null) {
                continue;
            }

            if (matchesPartyPokemon(pokemon, edit)) {
                return new MatchedPokemon(slot, pokemon);
            }
        }

        throw new IllegalArgumentException("Could not find a matching party Pokemon for one of the pasted sets.");
    }

    /**
     * Species must equal the namespaced identifier text exactly, form is compared without case
     * against formOnlyShowdownId with a null form meaning "", and the party member's aspects must
     * include every pasted aspect. Extra aspects are allowed, and an empty list always passes.
     */
    private static boolean matchesPartyPokemon(Pokemon pokemon, SlotEdit edit) {
        String speciesId = pokemon.getSpecies().getResourceIdentifier().toString();
        if (!speciesId.equals(edit.species())) {
            return false;
        }

        String expectedForm = edit.form() == null ? "" : edit.form();
        String currentForm = pokemon.getForm().formOnlyShowdownId();
        if (!currentForm.equalsIgnoreCase(expectedForm)) {
            return false;
        }

        List<String> expectedAspects = edit.aspects();
        return pokemon.getForm().getAspects().containsAll(expectedAspects);
    }

    /**
     * Every check runs before any write, and with apply false the method returns after checking,
     * which is the first Pokebuilder pass. Moves must be learnable through LearnsetQuery ANY
     * against the form's learnset, and friendship defaults to 255 when the paste omits it.
     */
    private static void applyLegalEdits(Pokemon pokemon, SlotEdit edit, boolean apply) {
        Nature nature = Natures.getNature(normalizeIdentifierish(edit.nature()));
        if (nature == null) {
            throw new IllegalArgumentException("Invalid nature in Pokebuilder paste.");
        }

        Ability ability = resolveLegalAbility(pokemon, edit.ability());
        if (ability == null) {
            throw new IllegalArgumentException("Illegal ability for " + pokemon.getDisplayName(false).getString() + ".");
        }

        validateEvs(edit.evs());
        validateIvs(edit.ivs());

        List<MoveTemplate> moveTemplates = new ArrayList<>(edit.moves().size());
        for (String moveName : edit.moves()) {
            MoveTemplate template = Moves.getByName(moveName);
            if (template == null) {
                throw new IllegalArgumentException("Unknown move " + moveName + " in Pokebuilder paste.");
            }

            if (!LearnsetQuery.Companion.getANY().canLearn(template, pokemon.getForm().getMoves())) {
                throw new IllegalArgumentException("Illegal move " + moveName + " for " + pokemon.getDisplayName(false).getString() + ".");
            }

            moveTemplates.add(template);
        }
        if (!apply) {
            return;
        }

        pokemon.setNature(nature);
        pokemon.updateAbility(ability);
        // Only the stats named in the paste change; others keep their current IVs and EVs.
        for (Map.Entry<Stats, Integer> entry : edit.ivs().entrySet()) {
            pokemon.setIV(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Stats, Integer> entry : edit.evs().entrySet()) {
            pokemon.setEV(entry.getKey(), entry.getValue());
        }
        applyFriendship(pokemon, edit.friendship() == null ? 255 : edit.friendship());

        MoveSet moveSet = pokemon.getMoveSet();
        // The set is cleared, then filled from slot 0, so two pasted moves leave slots 2 and 3
        // empty.
        moveSet.clear();
        for (int i = 0; i < moveTemplates.size(); i++) {
            MoveTemplate moveTemplate = moveTemplates.get(i);
            moveSet.setMove(i, createMaxPpMove(moveTemplate));
        }
        moveSet.update();

        pokemon.recalculateCharacteristic();
        // Clamps current health to the new maximum after the stat changes: 150 current with a new
        // maximum of 140 becomes 140.
        pokemon.setCurrentHealth(Math.min(pokemon.getCurrentHealth(), pokemon.getMaxHealth()));
    }

    // Full PP with the maximum of 3 raised PP stages.
    private static Move createMaxPpMove(MoveTemplate moveTemplate) {
        return moveTemplate.create(moveTemplate.getMaxPp(), 3);
    }

    /**
     * A false result from setFriendship is turned into the player-facing range message.
     */
    private static void applyFriendship(Pokemon pokemon, int friendship) {
        if (!pokemon.setFriendship(friendship, true)) {
            throw new IllegalArgumentException("Friendship must be between 0 and 255.");
        }
    }

    /**
     * The name must equal an ability template name of the Pokemon's form exactly, with case; the
     * first match is created with that entry's priority. Null means not legal, which the caller
     * reports.
     */
    private static Ability resolveLegalAbility(Pokemon pokemon, String abilityName) {
        for (PotentialAbility potentialAbility : pokemon.getForm().getAbilities()) {
            if (potentialAbility.getTemplate().getName().equals(abilityName)) {
                return potentialAbility.getTemplate().create(false, potentialAbility.getPriority());
            }
        }

        return null;
    }

    /**
     * Each listed EV must be 0 to 252, and listed values may total at most 510: 252, 252 and 6
     * pass, while 252, 252 and 8 give 512 and fail. EVs already held in unlisted stats are not
     * counted.
     */
    private static void validateEvs(Map<Stats, Integer> evs) {
        int total = 0;
        for (Map.Entry<Stats, Integer> entry : evs.entrySet()) {
            int value = entry.getValue();
            if (value < 0 || value > 252) {
                throw new IllegalArgumentException("EV " + prettyStat(entry.getKey()) + " must be between 0 and 252.");
            }
            total += value;
        }

        if (total > 510) {
            throw new IllegalArgumentException("EVs must total 510 or less.");
        }
    }

    /**
     * Each listed IV must be 0 to 31; unlisted stats are not checked.
     */
    private static void validateIvs(Map<Stats, Integer> ivs) {
        for (Map.Entry<Stats, Integer> entry : ivs.entrySet()) {
            int value = entry.getValue();
            if (value < 0 || value > 31) {
                throw new IllegalArgumentException("IV " + prettyStat(entry.getKey()) + " must be between 0 and 31.");
            }
        }
    }

    /**
     * Any Stats constant beyond these six falls back to its enum name.
     */
    private static String prettyStat(Stats stat) {
        return switch (stat) {
            case HP -> "HP";
            case ATTACK -> "Attack";
            case DEFENCE -> "Defence";
            case SPECIAL_ATTACK -> "Sp. Atk";
            case SPECIAL_DEFENCE -> "Sp. Def";
            case SPEED -> "Speed";
            default -> stat.name();
        };
    }

    /**
     * Reads comma-separated "stat:value" pairs such as "hp:31,speed:0", splitting at the first
     * colon; blank parts are skipped and a repeated stat keeps the last value. Values are not
     * trimmed, so "hp: 31" fails in Integer.parseInt.
     */
    private static LinkedHashMap<Stats, Integer> parseStats(String encoded) {
        LinkedHashMap<Stats, Integer> stats = new LinkedHashMap<>();
        if (encoded == null || encoded.isBlank()) {
            return stats;
        }

        for (String part : encoded.split(",")) {
            if (part.isBlank()) {
                continue;
            }

            String[] pieces = part.split(":", 2);
            if (pieces.length != 2) {
                throw new IllegalArgumentException("Invalid stat data in Pokebuilder paste.");
            }

            stats.put(parseStat(pieces[0]), Integer.parseInt(pieces[1]));
        }

        return stats;
    }

    /**
     * Names match without case under Locale.ROOT, so "Special_Attack" works but short forms like
     * "spa" are refused.
     */
    private static Stats parseStat(String name) {
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "hp" -> Stats.HP;
            case "attack" -> Stats.ATTACK;
            case "defence" -> Stats.DEFENCE;
            case "special_attack" -> Stats.SPECIAL_ATTACK;
            case "special_defence" -> Stats.SPECIAL_DEFENCE;
            case "speed" -> Stats.SPEED;
            default -> throw new IllegalArgumentException("Unknown stat in Pokebuilder paste.");
        };
    }

    /**
     * Trims each comma part and drops empty ones: " a, ,b" gives [a, b]. Null or blank input gives
     * an empty list.
     */
    private static List<String> parseList(String encoded) {
        List<String> values = new ArrayList<>();
        if (encoded == null || encoded.isBlank()) {
            return values;
        }

        for (String part : encoded.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                values.add(trimmed);
            }
        }

        return values;
    }

    /**
     * Null or blank means absent, and the caller then applies 255. The range exception is not a
     * NumberFormatException, so it passes the catch with its own message.
     */
    private static Integer parseOptionalFriendship(String encoded) {
        if (encoded == null || encoded.isBlank()) {
            return null;
        }

        try {
            int friendship = Integer.parseInt(encoded.trim());
            if (friendship < 0 || friendship > 255) {
                throw new IllegalArgumentException("Friendship must be between 0 and 255.");
            }
            return friendship;
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Invalid friendship value in Pokebuilder paste.");
        }
    }

    private static String requiredField(Map<String, String> fields, String key) {
        String value = fields.get(key);
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException("Incomplete Pokebuilder data.");
        }
        return value;
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value;
    }

    /**
     * Drops everything up to the first colon only: "cobblemon:timid" gives "timid" and "a:b:c"
     * gives "b:c".
     */
    private static String normalizeIdentifierish(String input) {
        int colon = input.indexOf(':');
        return colon >= 0 ? input.substring(colon + 1) : input;
    }

    /**
     * Sends the text as a status message through method_7353 with true, as the other item messages
     * in this class do.
     */
    private static void sendActionBar(class_3222 player, String message) {
        player.method_7353(class_2561.method_43470(message), true);
    }

    /**
     * One parsed pasted set: form is null when absent and matches the form id "", friendship null
     * means 255 is applied, and the stat maps hold only the stats listed in the paste.
     */
    private record SlotEdit(
            String species,
            String form,
            List<String> aspects,
            String ability,
            String nature,
            LinkedHashMap<Stats, Integer> ivs,
            LinkedHashMap<Stats, Integer> evs,
            List<String> moves,
            Integer friendship
    ) {
    }

    /**
     * Pairs a matched party member with its slot, so the caller can mark that slot used.
     */
    private record MatchedPokemon(int slot, Pokemon pokemon) {
    }
}

/*
 * Sets up the client side of the mod. It registers renderers for two mod entities and gives
 * ClientHooks callbacks that open the mod's screens or export data. It also installs receivers for
 * five payload types, each of which forwards its payload to a client-side helper through the
 * client's executor. Two end-of-tick listeners run every client tick: one watches for a Minior
 * staff attack press and sends MiniorStaffUsePayload, the other advances ApsPuzzleWandOverlay. The
 * only state kept here is the attack-press flag, which only the tick handler reads and writes.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.client.render.MiniorMeteorEntityRenderer;
import com.pelnevio.items.entity.ModEntities;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.network.ApsPuzzleBeamSyncPayload;
import com.pelnevio.items.network.ApsPuzzleWandOpenPayload;
import com.pelnevio.items.network.ApsPuzzleWandSyncPayload;
import com.pelnevio.items.network.MiniorStaffUsePayload;
import com.pelnevio.items.network.PartyExportFormatter;
import com.pelnevio.items.network.PokebuilderPayload;
import com.pelnevio.items.network.ReplayDownloadPayload;
import com.pelnevio.items.network.ReplayExportPayload;
import com.cobblemon.mod.common.client.CobblemonClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_953;

public class APS5ItemsClient implements ClientModInitializer {
    /**
     * Attack-key state from the previous tick, starting false; comparing against it makes
     * handleMiniorStaffAttack act on the press edge rather than on every tick the key is held.
     */
    private boolean miniorStaffAttackWasPressed;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.MINIOR_METEOR, MiniorMeteorEntityRenderer::new);
        // Unlike the meteor, the projectile has no renderer of its own and reuses class_953, with
        // its type argument inferred from the entity type.
        EntityRendererRegistry.register(ModEntities.POKEGUN_PROJECTILE, context -> new class_953<>(context));

        // Each opener builds a new screen on every call and passes it to method_1507 on the client
        // instance; the three Pokebuilder openers differ only in the PokebuilderPayload mode
        // constant.
        ClientHooks.setScaleModifierScreenOpener(entityId -> class_310.method_1551().method_1507(new ScaleModifierScreen(entityId)));
        ClientHooks.setTeamImportScreenOpener(() -> class_310.method_1551().method_1507(new TeamImportScreen()));
        ClientHooks.setPokebuilderScreenOpener(() -> class_310.method_1551().method_1507(new PokebuilderScreen(PokebuilderPayload.NORMAL_MODE)));
        ClientHooks.setMasterPokebuilderScreenOpener(() -> class_310.method_1551().method_1507(new PokebuilderScreen(PokebuilderPayload.MASTER_MODE)));
        ClientHooks.setDamagedPokebuilderScreenOpener(() -> class_310.method_1551().method_1507(new PokebuilderScreen(PokebuilderPayload.DAMAGED_MODE)));
        ClientHooks.setMiniorStaffScreenOpener((size, speed, summonMinior, entityOnlyDamage) -> class_310.method_1551().method_1507(new MiniorStaffScreen(size, speed, summonMinior, entityOnlyDamage)));
        ClientHooks.setApsPuzzleWandScreenOpener((group, mode, groups, inputGroups, groupDetails) -> class_310.method_1551().method_1507(new ApsPuzzleWandScreen(group, mode, groups, inputGroups, groupDetails)));
        ClientHooks.setPartyClipboardExporter(() -> {
            class_310 client = class_310.method_1551();
            // The party is read from Cobblemon's client storage at call time, so the export
            // reflects the party as the client currently sees it.
            String export = PartyExportFormatter.format(CobblemonClient.INSTANCE.getStorage().getParty());

            client.field_1774.method_1455(export);

            // The clipboard write above runs even without a player; only the confirmation message
            // needs field_1724, so it is skipped when that is null.
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Party copied to clipboard!"), true);
            }
        });
        // Both this hook and a ReplayExportPayload from the server end in exportLatestReplay,
        // whereas ReplayDownloadPayload only stores the replay it carries.
        ClientHooks.setReplayExporter(ReplayDownloadClient::exportLatestReplay);
        ClientPlayNetworking.registerGlobalReceiver(ReplayDownloadPayload.ID, (payload, context) ->
                context.client().execute(() -> ReplayDownloadClient.storeReplay(payload)));
        ClientPlayNetworking.registerGlobalReceiver(ReplayExportPayload.ID, (payload, context) ->
                context.client().execute(ReplayDownloadClient::exportLatestReplay));
        // The open request goes through ClientHooks.openApsPuzzleWandScreen, with the mode
        // converted by Mode.byId, instead of constructing ApsPuzzleWandScreen here.
        ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleWandOpenPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientHooks.openApsPuzzleWandScreen(payload.group(), ApsPuzzleWandItem.Mode.byId(payload.mode()), payload.groups(), payload.inputGroups(), payload.groupDetails())));
        ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleWandSyncPayload.ID, (payload, context) ->
                context.client().execute(() -> ApsPuzzleWandOverlay.applySync(payload)));
        ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleBeamSyncPayload.ID, (payload, context) ->
                context.client().execute(() -> ApsPuzzleBeamRenderer.applySync(payload)));
        ApsPuzzleWandOverlay.register();
        ApsPuzzleBeamRenderer.register();
        // Fabric calls listeners of one event in registration order, so within a tick the staff
        // check runs before the overlay tick.
        ClientTickEvents.END_CLIENT_TICK.register(this::handleMiniorStaffAttack);
        ClientTickEvents.END_CLIENT_TICK.register(ApsPuzzleWandOverlay::tick);
    }

    // Sends a staff use once per attack press while holding a Minior staff and aiming at nothing.
    private void handleMiniorStaffAttack(class_310 client) {
        // The flag is cleared while there is no player, a screen is open or options are missing.
        // If the key is still held when this clears, the next eligible tick counts as a fresh
        // press and sends once.
        if (client.field_1724 == null || client.field_1755 != null || client.field_1690 == null) {
            miniorStaffAttackWasPressed = false;
            return;
        }

        boolean pressed = client.field_1690.field_1886.method_1434();
        // All four must hold: key down now, up last tick, a Minior staff in the checked stack, and
        // a null target or one of type field_1333. For example, tick 1 pressed with the flag false
        // sends, tick 2 still pressed with the flag true sends nothing, and a new press after a
        // release sends again.
        if (pressed && !miniorStaffAttackWasPressed
                && isMiniorStaff(client.field_1724.method_6047())
                && (client.field_1765 == null || client.field_1765.method_17783() == class_239.class_240.field_1333)) {
            ClientPlayNetworking.send(MiniorStaffUsePayload.INSTANCE);
        }
        // The flag updates whether or not a packet went out, so holding the key while aiming at
        // something and then moving the aim away does not fire.
        miniorStaffAttackWasPressed = pressed;
    }

    private static boolean isMiniorStaff(class_1799 stack) {
        return stack.method_31574(ModItems.MINIOR_STAFF) || stack.method_31574(ModItems.NERFED_MINIOR_STAFF);
    }
}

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
import com.pelnevio.items.network.ReplayDownloadPayload;
import com.pelnevio.items.network.ReplayExportPayload;
import com.cobblemon.mod.common.client.CobblemonClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_897;
import net.minecraft.class_953;

/**
 * Client entry point: fills the ClientHooks slots with real screen openers and wires up packet
 * receivers and tick handlers.
 */
public class APS5ItemsClient implements ClientModInitializer {
	/**
	 * Holds the attack key state from the last tick so a held key fires the staff only once.
	 */
	private boolean miniorStaffAttackWasPressed;

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(ModEntities.MINIOR_METEOR, MiniorMeteorEntityRenderer::new);
		// The projectile is drawn with the stock renderer type used here rather than a custom one.
		EntityRendererRegistry.register(ModEntities.POKEGUN_PROJECTILE, context -> (class_897) new class_953(context));

		// Shared item code calls ClientHooks instead of screen classes, so screen classes are
		// referenced only from this client initializer.
		ClientHooks.setScaleModifierScreenOpener(entityId ->
			class_310.method_1551().method_1507(new ScaleModifierScreen(entityId))
		);

		ClientHooks.setTeamImportScreenOpener(() ->
			class_310.method_1551().method_1507(new TeamImportScreen())
		);

		// The int picks the builder variant: 0 normal, 1 master, 2 damaged.
		ClientHooks.setPokebuilderScreenOpener(() ->
			class_310.method_1551().method_1507(new PokebuilderScreen(0))
		);

		ClientHooks.setMasterPokebuilderScreenOpener(() ->
			class_310.method_1551().method_1507(new PokebuilderScreen(1))
		);

		ClientHooks.setDamagedPokebuilderScreenOpener(() ->
			class_310.method_1551().method_1507(new PokebuilderScreen(2))
		);

		ClientHooks.setMiniorStaffScreenOpener((size, speed, summonMinior, entityOnlyDamage) ->
			class_310.method_1551().method_1507(new MiniorStaffScreen(size, speed, summonMinior, entityOnlyDamage))
		);

		ClientHooks.setApsPuzzleWandScreenOpener((group, mode, groups, inputGroups, groupDetails) ->
			class_310.method_1551().method_1507(new ApsPuzzleWandScreen(group, mode, groups, inputGroups, groupDetails))
		);

		// Copies the Cobblemon client party as text to the system clipboard; the chat notice is
		// skipped when no player exists.
		ClientHooks.setPartyClipboardExporter(() -> {
			class_310 client = class_310.method_1551();
			String export = PartyExportFormatter.format(CobblemonClient.INSTANCE.getStorage().getParty());
			client.field_1774.method_1455(export);
			if (client.field_1724 != null) {
				client.field_1724.method_7353(class_2561.method_43470("Party copied to clipboard!"), true);
			}
		});

		ClientHooks.setReplayExporter(ReplayDownloadClient::exportLatestReplay);

		// Network handlers run off the main thread, so each receiver hands its work to the client
		// thread with execute.
		ClientPlayNetworking.registerGlobalReceiver(ReplayDownloadPayload.ID, (payload, context) ->
			context.client().execute(() -> ReplayDownloadClient.storeReplay(payload))
		);

		ClientPlayNetworking.registerGlobalReceiver(ReplayExportPayload.ID, (payload, context) ->
			context.client().execute(ReplayDownloadClient::exportLatestReplay)
		);

		ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleWandOpenPayload.ID, (payload, context) ->
			context.client().execute(() -> ClientHooks.openApsPuzzleWandScreen(
				payload.group(),
				ApsPuzzleWandItem.Mode.byId(payload.mode()),
				payload.groups(),
				payload.inputGroups(),
				payload.groupDetails()
			))
		);

		ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleWandSyncPayload.ID, (payload, context) ->
			context.client().execute(() -> ApsPuzzleWandOverlay.applySync(payload))
		);

		ClientPlayNetworking.registerGlobalReceiver(ApsPuzzleBeamSyncPayload.ID, (payload, context) ->
			context.client().execute(() -> ApsPuzzleBeamRenderer.applySync(payload))
		);

		ApsPuzzleWandOverlay.register();
		ApsPuzzleBeamRenderer.register();

		ClientTickEvents.END_CLIENT_TICK.register(this::handleMiniorStaffAttack);
		// Runs after the staff handler on every client tick; the overlay requests syncs only while
		// the wand is held.
		ClientTickEvents.END_CLIENT_TICK.register(ApsPuzzleWandOverlay::tick);
	}

	/**
	 * Sends one staff-use packet per press of the attack key, and only when aiming at nothing.
	 */
	private void handleMiniorStaffAttack(class_310 client) {
		// No player, an open screen or no options resets the edge state, so a key held while a
		// screen closes does not fire.
		if (client.field_1724 == null || client.field_1755 != null || client.field_1690 == null) {
			this.miniorStaffAttackWasPressed = false;
			return;
		}

		boolean pressed = client.field_1690.field_1886.method_1434();
		// Only fire on the initial press, and only when the crosshair is not on a block or entity
		if (pressed && !this.miniorStaffAttackWasPressed) {
			if (client.field_1724.method_6047().method_31574(ModItems.MINIOR_STAFF)
				&& (client.field_1765 == null || client.field_1765.method_17783() == class_239.class_240.field_1333)) {
				ClientPlayNetworking.send(MiniorStaffUsePayload.INSTANCE);
			}
		}
		this.miniorStaffAttackWasPressed = pressed;
	}
}

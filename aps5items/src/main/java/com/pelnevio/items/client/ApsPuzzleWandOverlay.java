/*
 * Shows numbered labels on the client over puzzle plates and targets while the player holds the
 * puzzle wand in either hand. tick asks the server for positions on a cooldown, and applySync
 * replaces the two shared position lists with the reply. render draws a label over each listed
 * block within 48 blocks: yellow for plates, cyan for targets, numbered by list order starting at
 * 1. Letting go of the wand clears both lists and the cooldown, so the next time it is held a
 * request goes out at once.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.network.ApsPuzzleWandSyncPayload;
import com.pelnevio.items.network.ApsPuzzleWandSyncRequestPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class ApsPuzzleWandOverlay {
	/**
	 * In client ticks; after a request the next 10 ticks only count down, so a request is sent
	 * once every 11 ticks.
	 */
	private static final int SYNC_INTERVAL_TICKS = 10;
	/**
	 * Squared so it can be compared with the squared distance directly; this equals 48 blocks.
	 */
	private static final double MAX_RENDER_DISTANCE_SQUARED = 48.0 * 48.0;

	private static List<class_2338> syncedPlates = List.of();
	private static List<class_2338> syncedTargets = List.of();
	private static int syncCooldown;

	private ApsPuzzleWandOverlay() {
	}

	public static void register() {
		WorldRenderEvents.AFTER_ENTITIES.register(ApsPuzzleWandOverlay::render);
	}

	public static void tick(class_310 client) {
		// Also resets everything when no player or world is loaded.
		if (client.field_1724 == null || client.field_1687 == null || !isHoldingLinker(client)) {
			syncedPlates = List.of();
			syncedTargets = List.of();
			syncCooldown = 0;
			return;
		}

		if (syncCooldown > 0) {
			syncCooldown--;
			return;
		}

		ClientPlayNetworking.send(ApsPuzzleWandSyncRequestPayload.INSTANCE);
		syncCooldown = SYNC_INTERVAL_TICKS;
	}

	public static void applySync(ApsPuzzleWandSyncPayload payload) {
		// Both lists are replaced outright, so an empty reply removes the labels right away.
		syncedPlates = parsePositions(payload.plates());
		syncedTargets = parsePositions(payload.targets());
	}

	private static void render(WorldRenderContext context) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1687 == null || !isHoldingLinker(client)) {
			return;
		}
		if (syncedPlates.isEmpty() && syncedTargets.isEmpty()) {
			return;
		}

		class_4587 matrices = context.matrixStack();
		class_4597 consumers = context.consumers();
		if (matrices == null || consumers == null) {
			return;
		}

		class_243 cameraPos = context.camera().method_19326();
		class_327 textRenderer = client.field_1772;
		for (int i = 0; i < syncedPlates.size(); i++) {
			class_2338 pos = syncedPlates.get(i);
			double x = pos.method_10263() + 0.5;
			// Labels are centered on the block horizontally; plate labels sit at 0.95 and target
			// labels at 0.85 above the block's base.
			double y = pos.method_10264() + 0.95;
			double z = pos.method_10260() + 0.5;
			if (client.field_1724.method_5649(x, y, z) > MAX_RENDER_DISTANCE_SQUARED) {
				continue;
			}
			// i + 1 gives numbers starting at 1, matching the order the server sent.
			drawLabel(matrices, consumers, textRenderer, context, cameraPos, class_2561.method_43470(Integer.toString(i + 1)), x, y, z, 0xFFFF55);
		}

		for (int i = 0; i < syncedTargets.size(); i++) {
			class_2338 pos = syncedTargets.get(i);
			double x = pos.method_10263() + 0.5;
			double y = pos.method_10264() + 0.85;
			double z = pos.method_10260() + 0.5;
			if (client.field_1724.method_5649(x, y, z) > MAX_RENDER_DISTANCE_SQUARED) {
				continue;
			}
			drawLabel(matrices, consumers, textRenderer, context, cameraPos, class_2561.method_43470(Integer.toString(i + 1)), x, y, z, 0x55FFFF);
		}
	}

	// Billboarded label: a see-through colored pass plus a normal white pass on top
	private static void drawLabel(class_4587 matrices, class_4597 consumers, class_327 textRenderer, WorldRenderContext context, class_243 cameraPos, class_2561 text, double x, double y, double z, int accentColor) {
		matrices.method_22903();
		matrices.method_22904(x - cameraPos.field_1352, y - cameraPos.field_1351, z - cameraPos.field_1350);
		// Rotating by the camera orientation keeps the label facing the viewer.
		matrices.method_22907(context.camera().method_23767());
		// Text coordinates grow downward, so Y is negated to keep the text upright at 0.035 world
		// units per text pixel.
		matrices.method_22905(0.035F, -0.035F, 0.035F);
		// Half the text width, so the label is centered on the point.
		float labelX = -textRenderer.method_27525(text) / 2.0F;
		int backgroundColor = 0x90000000;
		// The semi-transparent dark background belongs to this pass; 0xF000F0 is full brightness,
		// so lighting does not darken the label.
		textRenderer.method_30882(
			text,
			labelX,
			0.0F,
			accentColor,
			false,
			matrices.method_23760().method_23761(),
			consumers,
			class_327.class_6415.field_33994,
			backgroundColor,
			0xF000F0
		);
		// With no background, this pass draws white over the accent pass where nothing blocks the
		// view; behind blocks, only the see-through accent pass shows.
		textRenderer.method_30882(
			text,
			labelX,
			0.0F,
			0xFFFFFF,
			false,
			matrices.method_23760().method_23761(),
			consumers,
			class_327.class_6415.field_33993,
			0,
			0xF000F0
		);
		matrices.method_22909();
	}

	private static boolean isHoldingLinker(class_310 client) {
		// Either the main hand or the offhand counts.
		return isLinker(client.field_1724.method_6047()) || isLinker(client.field_1724.method_6079());
	}

	private static boolean isLinker(class_1799 stack) {
		return stack.method_31574(ModItems.APS_PUZZLE_WAND);
	}

	/**
	 * Expects one "x,y,z" integer triple per line, such as "10,64,-3"; malformed lines are skipped
	 * and null or blank text gives an empty list.
	 */
	private static List<class_2338> parsePositions(String positionsText) {
		if (positionsText == null || positionsText.isBlank()) {
			return List.of();
		}
		List<class_2338> positions = new ArrayList<>();
		for (String line : positionsText.split("\n")) {
			String[] parts = line.split(",");
			if (parts.length != 3) {
				continue;
			}
			try {
				positions.add(new class_2338(
					Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2])
				));
			} catch (NumberFormatException ignored) {
			}
		}
		return positions;
	}
}

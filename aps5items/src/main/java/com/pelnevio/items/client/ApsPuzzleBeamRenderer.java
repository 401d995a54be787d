/*
 * Draws colored beams on the client between point pairs sent by the server. applySync parses the
 * payload text into segments and replaces the static list that render reads after entities are
 * drawn. Each segment is drawn as one wide beacon-style beam with four thinner beams around it.
 * Beams are dropped once 40 rendered frames pass without a sync. Empty syncs clear the beams only
 * on the third one in a row, so a single empty payload between normal ones leaves the last beams
 * in place.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.network.ApsPuzzleBeamSyncPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_822;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ApsPuzzleBeamRenderer {
	/**
	 * Counted in render calls, not ticks; the counter only advances while a world exists and there
	 * are segments to draw.
	 */
	private static final int BEAM_TTL_FRAMES = 40;
	private static final int EMPTY_SYNC_GRACE = 3;

	/**
	 * Replaced as a whole by applySync or cleared by render, never changed in place.
	 */
	private static List<BeamSegment> segments = List.of();
	private static int framesSinceSync;
	private static int emptySyncs;

	private ApsPuzzleBeamRenderer() {
	}

	public static void register() {
		WorldRenderEvents.AFTER_ENTITIES.register(ApsPuzzleBeamRenderer::render);
	}

	public static void applySync(ApsPuzzleBeamSyncPayload payload) {
		List<BeamSegment> parsed = parseSegments(payload.beams());
		if (parsed.isEmpty()) {
			emptySyncs++;
			if (emptySyncs >= EMPTY_SYNC_GRACE) {
				segments = List.of();
			}
		} else {
			segments = parsed;
			emptySyncs = 0;
		}
		// Every sync resets the lifetime, including empty ones inside the grace count, so beams
		// kept during the grace stay visible.
		framesSinceSync = 0;
	}

	private static void render(WorldRenderContext context) {
		class_310 client = class_310.method_1551();
		if (client.field_1687 == null || segments.isEmpty()) {
			return;
		}
		// The counter is raised before the check, so beams draw on frames 1 through 40 after a
		// sync and are cleared on frame 41.
		framesSinceSync++;
		if (framesSinceSync > BEAM_TTL_FRAMES) {
			segments = List.of();
			return;
		}
		class_4587 matrices = context.matrixStack();
		class_4597 consumers = context.consumers();
		if (matrices == null || consumers == null) {
			return;
		}

		class_243 cameraPos = context.camera().method_19326();
		long time = client.field_1687.method_8510();
		float tickDelta = context.tickCounter().method_60637(false);
		for (BeamSegment segment : segments) {
			renderSegment(matrices, consumers, cameraPos, time, tickDelta, segment);
		}
	}

	private static void renderSegment(class_4587 matrices, class_4597 consumers, class_243 cameraPos, long time, float tickDelta, BeamSegment segment) {
		class_243 delta = segment.to.method_1020(segment.from);
		double length = delta.method_1033();
		// A near-zero segment has no direction that can be normalized, so it is skipped.
		if (length < 0.01) {
			return;
		}

		Vector3f direction = delta.method_46409().normalize();
		// The beam routine draws along +Y, so +Y is rotated onto the segment direction.
		Quaternionf rotation = new Quaternionf().rotationTo(new Vector3f(0.0F, 1.0F, 0.0F), direction);
		// The beam is built in whole-block heights and then scaled to the exact length; for a
		// length of 2.5, height is 3 and yScale is 0.8333, giving 3 × 0.8333 = 2.5.
		int height = Math.max(1, (int) Math.ceil(length));
		float yScale = (float) (length / height);
		// Channels are expected in the 0 to 1 range; red 1, green 0.5 and blue 0 give 0xFFFF7F00.
		int color = 0xFF000000
			| ((int) (segment.red * 255.0F) << 16)
			| ((int) (segment.green * 255.0F) << 8)
			| (int) (segment.blue * 255.0F);

		matrices.method_22903();
		// Positions are made relative to the camera, because the render matrices are
		// camera-relative.
		matrices.method_22904(
			segment.from.field_1352 - cameraPos.field_1352,
			segment.from.field_1351 - cameraPos.field_1351,
			segment.from.field_1350 - cameraPos.field_1350
		);
		matrices.method_22907(rotation);
		// Applied after the rotation so the shift happens in the beam's own frame. It moves the
		// block-centered beam onto the line between the points.
		matrices.method_22904(-0.5, 0.0, -0.5);
		matrices.method_22905(1.0F, yScale, 1.0F);
		// Core beam with radii 0.32 and 0.46, then four thinner beams offset by 0.18 along the
		// beam's local x and z axes.
		renderBeaconBeam(matrices, consumers, tickDelta, time, height, color, 0.32F, 0.46F);
		renderOffsetBeaconBeam(matrices, consumers, tickDelta, time, height, color, 0.18, 0.0);
		renderOffsetBeaconBeam(matrices, consumers, tickDelta, time, height, color, -0.18, 0.0);
		renderOffsetBeaconBeam(matrices, consumers, tickDelta, time, height, color, 0.0, 0.18);
		renderOffsetBeaconBeam(matrices, consumers, tickDelta, time, height, color, 0.0, -0.18);
		// Pops the push made at the start of this method, so later segments start from the
		// caller's matrix.
		matrices.method_22909();
	}

	private static void renderOffsetBeaconBeam(class_4587 matrices, class_4597 consumers, float tickDelta, long time, int height, int color, double x, double z) {
		matrices.method_22903();
		matrices.method_22904(x, 0.0, z);
		renderBeaconBeam(matrices, consumers, tickDelta, time, height, color, 0.18F, 0.28F);
		matrices.method_22909();
	}

	private static void renderBeaconBeam(class_4587 matrices, class_4597 consumers, float tickDelta, long time, int height, int color, float innerRadius, float outerRadius) {
		// Uses a height scale of 1.0 and a vertical offset of 0, so the drawn beam spans exactly
		// height units before the caller's y scale is applied.
		class_822.method_3545(matrices, consumers, class_822.field_4338, tickDelta, 1.0F, time, 0, height, color, innerRadius, outerRadius);
	}

	// One beam per line: fromX,fromY,fromZ,toX,toY,toZ,red,green,blue
	private static List<BeamSegment> parseSegments(String beams) {
		// Null or blank text gives an empty list, which applySync counts as an empty sync.
		if (beams == null || beams.isBlank()) {
			return List.of();
		}
		List<BeamSegment> parsed = new ArrayList<>();
		for (String line : beams.split("\n")) {
			String[] parts = line.split(",");
			// Lines with the wrong field count or unparsable numbers are dropped and the rest are
			// kept; "0,64,0,0,70,0,1,0,0" gives a red beam from (0,64,0) to (0,70,0).
			if (parts.length != 9) {
				continue;
			}
			try {
				parsed.add(new BeamSegment(
					new class_243(
						Double.parseDouble(parts[0]),
						Double.parseDouble(parts[1]),
						Double.parseDouble(parts[2])
					),
					new class_243(
						Double.parseDouble(parts[3]),
						Double.parseDouble(parts[4]),
						Double.parseDouble(parts[5])
					),
					Float.parseFloat(parts[6]),
					Float.parseFloat(parts[7]),
					Float.parseFloat(parts[8])
				));
			} catch (NumberFormatException ignored) {
			}
		}
		return parsed;
	}

	private record BeamSegment(class_243 from, class_243 to, float red, float green, float blue) {
	}
}

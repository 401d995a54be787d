/*
 * Holds replaceable client callbacks that other code calls to open screens or export data. Each
 * callback starts as a no-op, so a call made before its setter runs does nothing. A setter
 * replaces the current callback, and the matching open or export method just calls whatever
 * callback is set at that moment. The fields are plain statics shared by all callers, so a setter
 * must run before the calls it should serve, or those calls are silently ignored.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.item.custom.ApsPuzzleWandItem;

public final class ClientHooks {
	/**
	 * The default ignores the entity id.
	 */
	private static ScaleModifierScreenOpener scaleModifierScreenOpener = entityId -> {
	};
	private static Runnable partyClipboardExporter = () -> {
	};
	private static Runnable teamImportScreenOpener = () -> {
	};
	private static Runnable pokebuilderScreenOpener = () -> {
	};
	private static Runnable masterPokebuilderScreenOpener = () -> {
	};
	private static Runnable damagedPokebuilderScreenOpener = () -> {
	};
	private static MiniorStaffScreenOpener miniorStaffScreenOpener = (size, speed, summonMinior, entityOnlyDamage) -> {
	};
	private static ApsPuzzleWandScreenOpener apsPuzzleWandScreenOpener = (group, mode, groups, inputGroups, groupDetails) -> {
	};
	private static Runnable replayExporter = () -> {
	};

	private ClientHooks() {
	}

	public static void setScaleModifierScreenOpener(ScaleModifierScreenOpener opener) {
		// No null check is made; after setting null, later open calls throw NullPointerException.
		scaleModifierScreenOpener = opener;
	}

	public static void openScaleModifierScreen(int entityId) {
		scaleModifierScreenOpener.open(entityId);
	}

	public static void setPartyClipboardExporter(Runnable exporter) {
		partyClipboardExporter = exporter;
	}

	public static void exportPartyToClipboard() {
		partyClipboardExporter.run();
	}

	public static void setTeamImportScreenOpener(Runnable opener) {
		teamImportScreenOpener = opener;
	}

	public static void openTeamImportScreen() {
		teamImportScreenOpener.run();
	}

	public static void setPokebuilderScreenOpener(Runnable opener) {
		pokebuilderScreenOpener = opener;
	}

	public static void openPokebuilderScreen() {
		pokebuilderScreenOpener.run();
	}

	public static void setMasterPokebuilderScreenOpener(Runnable opener) {
		masterPokebuilderScreenOpener = opener;
	}

	public static void openMasterPokebuilderScreen() {
		masterPokebuilderScreenOpener.run();
	}

	public static void setDamagedPokebuilderScreenOpener(Runnable opener) {
		damagedPokebuilderScreenOpener = opener;
	}

	public static void openDamagedPokebuilderScreen() {
		damagedPokebuilderScreenOpener.run();
	}

	public static void setMiniorStaffScreenOpener(MiniorStaffScreenOpener opener) {
		miniorStaffScreenOpener = opener;
	}

	/**
	 * Passes all four settings to the current opener unchanged.
	 */
	public static void openMiniorStaffScreen(int size, double speed, boolean summonMinior, boolean entityOnlyDamage) {
		miniorStaffScreenOpener.open(size, speed, summonMinior, entityOnlyDamage);
	}

	public static void setApsPuzzleWandScreenOpener(ApsPuzzleWandScreenOpener opener) {
		apsPuzzleWandScreenOpener = opener;
	}

	/**
	 * Passes the group, mode and the three text arguments through without parsing them.
	 */
	public static void openApsPuzzleWandScreen(String group, ApsPuzzleWandItem.Mode mode, String groups, String inputGroups, String groupDetails) {
		apsPuzzleWandScreenOpener.open(group, mode, groups, inputGroups, groupDetails);
	}

	public static void setReplayExporter(Runnable exporter) {
		replayExporter = exporter;
	}

	/**
	 * Does nothing until an exporter has been set.
	 */
	public static void exportLatestReplay() {
		replayExporter.run();
	}
}

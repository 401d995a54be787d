/*
 * Keeps a world-saved table of named puzzle groups, each holding plate, reset-plate and target
 * positions, a redstone or teleport output, beam settings, child input groups, participants, and
 * progress counters and timers. The static get finds the state through the world's manager by a
 * fixed key, building it with the no-arg constructor or with fromNbt. Public mutators normalize
 * group names, keep plate, reset-plate and target positions out of other groups, keep each input
 * group under one parent, and refuse dependency cycles. They reset the progress of groups whose
 * links change and call method_80 when something changed. method_75 writes the groups sorted by
 * name, and fromNbt rebuilds them, zeroing any progress counter larger than its list.
 */
package com.pelnevio.items.pressure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_26;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class PressurePlatePuzzleState extends class_18 {
	/**
	 * Key under which get stores and finds the state; after a change to it, get no longer finds
	 * data saved under the old key.
	 */
	private static final String STATE_KEY = "aps5items_pressure_plate_puzzles";
	/**
	 * Pairs the no-arg constructor, which gives an empty state, with fromNbt for loading saved
	 * data; the third argument is left null.
	 */
	private static final class_18.class_8645<PressurePlatePuzzleState> TYPE =
		new class_18.class_8645<>(
			PressurePlatePuzzleState::new,
			PressurePlatePuzzleState::fromNbt,
			null
		);

	/**
	 * Keyed by normalized name, and each key equals its group's name field: getOrCreateGroup,
	 * renameGroup and fromNbt all insert under group.name.
	 */
	private final Map<String, PlateGroup> groups = new HashMap<>();

	/**
	 * Returns this world's single state object, created empty on first use or loaded through
	 * fromNbt.
	 */
	public static PressurePlatePuzzleState get(class_3218 world) {
		class_26 manager = world.method_17983();
		return manager.method_17924(TYPE, STATE_KEY);
	}

	/**
	 * Returns the map's live values view rather than a copy, in no fixed order.
	 */
	public Collection<PlateGroup> groups() {
		return groups.values();
	}

	/**
	 * Normalizes first, so "Gate A" finds the group stored as "gate_a"; returns null when no such
	 * group exists.
	 */
	public PlateGroup getGroup(String name) {
		return groups.get(normalizeGroupName(name));
	}

	/**
	 * A new group starts with default fields; this method does not call method_80, so the callers
	 * that create a group also change it and call method_80 themselves.
	 */
	public PlateGroup getOrCreateGroup(String name) {
		String normalized = normalizeGroupName(name);
		return groups.computeIfAbsent(normalized, PlateGroup::new);
	}

	public RenameResult renameGroup(String currentName, String requestedName) {
		String current = normalizeGroupName(currentName);
		String requested = normalizeGroupName(requestedName);
		// Names that differ only in case or in replaced characters normalize to the same key and
		// count as a no-op, e.g. "Gate" to "GATE".
		if (current.equals(requested)) {
			return groups.containsKey(current) ? RenameResult.UNCHANGED : RenameResult.MISSING_SOURCE;
		}

		// The source is removed before the clash check so that a missing source is reported first.
		// On a clash it is put back under its old key, which leaves the map as it was. A name that
		// some group, this one included, lists as an input, although no group has it yet, clashes
		// too.
		PlateGroup group = groups.remove(current);
		if (group == null) {
			return RenameResult.MISSING_SOURCE;
		}

		if (groups.containsKey(requested)
			|| group.inputGroups.contains(requested)
			|| groups.values().stream().anyMatch(other -> other.inputGroups.contains(requested))) {
			groups.put(current, group);
			return RenameResult.NAME_EXISTS;
		}

		// The name field is final, so renaming builds a copy under the new name; progress and
		// links carry over to the copy.
		PlateGroup renamed = group.copyAs(requested);
		groups.put(requested, renamed);

		// Every parent that listed the old name is repointed to the new one and has its progress
		// reset. The new name cannot already be an input anywhere, because it was checked to be
		// unused, both as a group and as an input.
		for (PlateGroup otherGroup : groups.values()) {
			for (int index = 0; index < otherGroup.inputGroups.size(); index++) {
				if (otherGroup.inputGroups.get(index).equals(current)) {
					otherGroup.inputGroups.set(index, requested);
					otherGroup.resetProgress();
				}
			}
		}

		method_80();
		return RenameResult.RENAMED;
	}

	/**
	 * Returns false when the position is already one of this group's plates. Otherwise the
	 * position leaves every other group, and this group's reset plates and targets, before it is
	 * added; this group's progress is kept.
	 */
	public boolean addPlate(String groupName, class_2338 pos) {
		PlateGroup group = getOrCreateGroup(groupName);
		if (group.containsPlate(pos)) {
			return false;
		}

		removeBlockLinksOutsideGroup(group.name, pos);
		group.plates.add(new PlateEntry(pos.method_10062()));
		method_80();
		return true;
	}

	/**
	 * Same flow as addPlate; the position is dropped from other groups and from this group's reset
	 * plates, but this group's plates keep it.
	 */
	public boolean addTarget(String groupName, class_2338 pos) {
		PlateGroup group = getOrCreateGroup(groupName);
		if (group.containsTarget(pos)) {
			return false;
		}

		removeBlockLinksOutsideGroup(group.name, pos);
		group.targets.add(new TargetEntry(pos.method_10062()));
		method_80();
		return true;
	}

	/**
	 * Scans every group, not just one, and resets each group that lost a plate; reset plates at
	 * the same position are not touched here.
	 */
	public boolean removePlate(class_2338 pos) {
		boolean removed = false;
		for (PlateGroup group : groups.values()) {
			if (group.plates.removeIf(plate -> plate.pos.equals(pos))) {
				group.resetProgress();
				removed = true;
			}
		}
		if (removed) {
			method_80();
		}
		return removed;
	}

	public boolean removeTarget(class_2338 pos) {
		boolean removed = false;
		for (PlateGroup group : groups.values()) {
			// Targets and reset plates are cleared together, so one call unlinks the position from
			// both lists in every group.
			if (group.targets.removeIf(target -> target.pos.equals(pos))) {
				group.resetProgress();
				removed = true;
			}
			if (group.resetPlates.removeIf(plate -> plate.pos.equals(pos))) {
				group.resetProgress();
				removed = true;
			}
		}
		if (removed) {
			method_80();
		}
		return removed;
	}

	/**
	 * Clears the output position with its restore state and timer, and the teleport position; a
	 * group left without its teleport point falls back to REDSTONE. Progress is not reset, and
	 * both branches can fire for one group when both positions match.
	 */
	public boolean removeOutput(class_2338 pos) {
		boolean removed = false;
		for (PlateGroup group : groups.values()) {
			if (pos.equals(group.outputPos)) {
				group.outputPos = null;
				group.outputRestoreState = null;
				group.outputUntilTick = 0L;
				removed = true;
			}
			if (pos.equals(group.teleportPos)) {
				group.teleportPos = null;
				if (group.outputType == OutputType.TELEPORT) {
					group.outputType = OutputType.REDSTONE;
				}
				removed = true;
			}
		}
		if (removed) {
			method_80();
		}
		return removed;
	}

	/**
	 * Switches the group to a redstone output even when a teleport position is set; teleportPos is
	 * kept, only no longer selected.
	 */
	public void setOutput(String groupName, class_2338 pos) {
		PlateGroup group = getOrCreateGroup(groupName);
		group.outputPos = pos.method_10062();
		group.outputType = OutputType.REDSTONE;
		group.outputRestoreState = null;
		group.outputUntilTick = 0L;
		method_80();
	}

	/**
	 * Leaves outputPos and its restore state in place, so a later setOutput can switch back
	 * without relinking.
	 */
	public void setTeleportOutput(String groupName, class_2338 pos) {
		PlateGroup group = getOrCreateGroup(groupName);
		group.teleportPos = pos.method_10062();
		group.outputType = OutputType.TELEPORT;
		method_80();
	}

	/**
	 * Same flow as addPlate; this group's plates keep the position, so one block can be both a
	 * plate and a reset plate of one group.
	 */
	public boolean addResetPlate(String groupName, class_2338 pos) {
		PlateGroup group = getOrCreateGroup(groupName);
		if (group.containsResetPlate(pos)) {
			return false;
		}

		removeBlockLinksOutsideGroup(group.name, pos);
		group.resetPlates.add(new PlateEntry(pos.method_10062()));
		method_80();
		return true;
	}

	/**
	 * The three beam setters create the group if needed and change only appearance fields, so
	 * progress is untouched.
	 */
	public void setBeamColor(String groupName, BeamColor color) {
		PlateGroup group = getOrCreateGroup(groupName);
		group.beamColor = color;
		method_80();
	}

	public void setBeamLoop(String groupName, boolean loop) {
		PlateGroup group = getOrCreateGroup(groupName);
		group.beamLoop = loop;
		method_80();
	}

	public void setBeamRenderer(String groupName, BeamRenderer renderer) {
		PlateGroup group = getOrCreateGroup(groupName);
		group.beamRenderer = renderer;
		method_80();
	}

	/**
	 * Refuses the group itself, a repeated input and any input that would close a cycle. The input
	 * need not exist yet. Other parents lose it first, so each input has one parent: with a
	 * listing b, adding b to c removes b from a and resets a.
	 */
	public boolean addInputGroup(String groupName, String inputGroupName) {
		PlateGroup group = getOrCreateGroup(groupName);
		String input = normalizeGroupName(inputGroupName);
		if (group.name.equals(input) || group.inputGroups.contains(input) || createsDependencyCycle(group.name, input)) {
			return false;
		}
		removeInputFromOtherParents(group.name, input);
		group.inputGroups.add(input);
		group.resetProgress();
		method_80();
		return true;
	}

	public boolean repairExclusiveLinks() {
		boolean changed = repairExclusiveBlockLinks();
		// The repair call is placed first so that || does not skip it once the block repair has
		// changed something.
		changed = repairExclusiveInputParents() || changed;
		if (changed) {
			method_80();
		}
		return changed;
	}

	/**
	 * Unlinks pos from every other group's plates, reset plates and targets and resets those that
	 * lost one. The kept group loses only its reset plate and target at pos, and its progress is
	 * not reset here.
	 */
	private void removeBlockLinksOutsideGroup(String keepGroupName, class_2338 pos) {
		for (PlateGroup group : groups.values()) {
			if (group.name.equals(keepGroupName)) {
				group.resetPlates.removeIf(plate -> plate.pos.equals(pos));
				group.targets.removeIf(target -> target.pos.equals(pos));
				continue;
			}

			boolean removed = group.plates.removeIf(plate -> plate.pos.equals(pos));
			removed = group.resetPlates.removeIf(plate -> plate.pos.equals(pos)) || removed;
			removed = group.targets.removeIf(target -> target.pos.equals(pos)) || removed;
			if (removed) {
				group.resetProgress();
			}
		}
	}

	private void removeInputFromOtherParents(String keepParentName, String inputName) {
		for (PlateGroup group : groups.values()) {
			if (!group.name.equals(keepParentName) && group.inputGroups.remove(inputName)) {
				group.resetProgress();
			}
		}
	}

	/**
	 * Groups are walked in name order and the owners map is shared across plates, reset plates and
	 * targets, so the first group by name keeps a contested position: with "alpha" and "beta" both
	 * listing P, beta loses P.
	 */
	private boolean repairExclusiveBlockLinks() {
		Map<class_2338, String> owners = new HashMap<>();
		boolean changed = false;
		for (PlateGroup group : groups.values().stream().sorted(Comparator.comparing(other -> other.name)).toList()) {
			changed = removeDuplicatePlateEntries(group, owners) || changed;
			changed = removeDuplicateResetPlateEntries(group, owners) || changed;
			changed = removeDuplicateTargetEntries(group, owners) || changed;
		}
		return changed;
	}

	private boolean removeDuplicatePlateEntries(PlateGroup group, Map<class_2338, String> owners) {
		boolean removed = group.plates.removeIf(plate -> {
			// putIfAbsent returns the earlier owner; an entry is dropped only when another group
			// claimed the position first, so repeats inside one group, across any of its lists,
			// stay.
			String owner = owners.putIfAbsent(plate.pos, group.name);
			return owner != null && !owner.equals(group.name);
		});
		if (removed) {
			group.resetProgress();
		}
		return removed;
	}

	/**
	 * Same ownership rule as removeDuplicatePlateEntries, applied to reset plates.
	 */
	private boolean removeDuplicateResetPlateEntries(PlateGroup group, Map<class_2338, String> owners) {
		boolean removed = group.resetPlates.removeIf(plate -> {
			String owner = owners.putIfAbsent(plate.pos, group.name);
			return owner != null && !owner.equals(group.name);
		});
		if (removed) {
			group.resetProgress();
		}
		return removed;
	}

	/**
	 * Same ownership rule again for targets, checked after plates and reset plates.
	 */
	private boolean removeDuplicateTargetEntries(PlateGroup group, Map<class_2338, String> owners) {
		boolean removed = group.targets.removeIf(target -> {
			String owner = owners.putIfAbsent(target.pos, group.name);
			return owner != null && !owner.equals(group.name);
		});
		if (removed) {
			group.resetProgress();
		}
		return removed;
	}

	/**
	 * Gives each input name to the first parent by group name and strips it from later parents,
	 * resetting them; cycles are not checked here.
	 */
	private boolean repairExclusiveInputParents() {
		Map<String, String> inputOwners = new HashMap<>();
		boolean changed = false;
		for (PlateGroup group : groups.values().stream().sorted(Comparator.comparing(other -> other.name)).toList()) {
			boolean removed = group.inputGroups.removeIf(inputGroupName -> {
				String owner = inputOwners.putIfAbsent(inputGroupName, group.name);
				return owner != null && !owner.equals(group.name);
			});
			if (removed) {
				group.resetProgress();
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Unlike the adders, this does not create a missing group, and it resets progress only when an
	 * input was actually removed.
	 */
	public boolean removeInputGroup(String groupName, String inputGroupName) {
		PlateGroup group = getGroup(groupName);
		if (group == null) {
			return false;
		}
		boolean removed = group.inputGroups.remove(normalizeGroupName(inputGroupName));
		if (removed) {
			group.resetProgress();
			method_80();
		}
		return removed;
	}

	/**
	 * Both groups must already exist, unlike addInputGroup. Returns false when nothing moved, e.g.
	 * when the input was already listed only under the target.
	 */
	public boolean moveInputGroup(String targetGroupName, String inputGroupName) {
		String targetName = normalizeGroupName(targetGroupName);
		String inputName = normalizeGroupName(inputGroupName);
		PlateGroup targetGroup = getGroup(targetName);
		PlateGroup inputGroup = getGroup(inputName);
		if (targetGroup == null
			|| inputGroup == null
			|| targetName.equals(inputName)
			|| createsDependencyCycle(targetName, inputName)) {
			return false;
		}

		boolean changed = false;
		for (PlateGroup group : groups.values()) {
			if (group.name.equals(targetName)) {
				continue;
			}
			if (group.inputGroups.remove(inputName)) {
				group.resetProgress();
				changed = true;
			}
		}

		if (!targetGroup.inputGroups.contains(inputName)) {
			targetGroup.inputGroups.add(inputName);
			targetGroup.resetProgress();
			changed = true;
		}

		if (changed) {
			method_80();
		}
		return changed;
	}

	/**
	 * A name with no group has no inputs, so it cannot lead back to the target.
	 */
	private boolean createsDependencyCycle(String targetGroup, String candidateInput) {
		PlateGroup inputGroup = getGroup(candidateInput);
		if (inputGroup == null) {
			return false;
		}
		return dependsOn(inputGroup, targetGroup, new ArrayList<>());
	}

	/**
	 * Depth-first search over input names; returns true when targetGroup is reachable. With a
	 * listing b and b listing c, making a an input of c checks a, then b, finds c, and is refused.
	 */
	private boolean dependsOn(PlateGroup group, String targetGroup, List<String> visited) {
		// The shared visited list explores each group once and stops endless recursion if loaded
		// data already holds a cycle, since fromNbt does not check for one.
		if (visited.contains(group.name)) {
			return false;
		}
		visited.add(group.name);
		for (String inputGroupName : group.inputGroups) {
			if (inputGroupName.equals(targetGroup)) {
				return true;
			}
			PlateGroup inputGroup = getGroup(inputGroupName);
			if (inputGroup != null && dependsOn(inputGroup, targetGroup, visited)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true even when the group did not exist but some parent still listed its name. The
	 * removed group's own inputs stay as groups.
	 */
	public boolean clearGroup(String groupName) {
		String normalized = normalizeGroupName(groupName);
		boolean removed = groups.remove(normalized) != null;
		for (PlateGroup group : groups.values()) {
			if (group.inputGroups.remove(normalized)) {
				group.resetProgress();
				removed = true;
			}
		}
		if (removed) {
			method_80();
		}
		return removed;
	}

	/**
	 * Keeps the group and its beam settings. The changed flag is taken before clearing, and
	 * progress is reset either way.
	 */
	public boolean unlinkAll(String groupName) {
		PlateGroup group = getGroup(groupName);
		if (group == null) {
			return false;
		}

		boolean changed = !group.plates.isEmpty()
			|| !group.targets.isEmpty()
			|| !group.resetPlates.isEmpty()
			|| !group.inputGroups.isEmpty()
			|| !group.participants.isEmpty()
			|| group.outputPos != null
			|| group.teleportPos != null
			|| group.outputRestoreState != null;

		group.plates.clear();
		group.targets.clear();
		group.resetPlates.clear();
		group.inputGroups.clear();
		group.participants.clear();
		group.outputPos = null;
		group.teleportPos = null;
		group.outputType = OutputType.REDSTONE;
		group.outputRestoreState = null;
		group.outputUntilTick = 0L;
		group.resetProgress();

		if (changed) {
			method_80();
		}
		return changed;
	}

	/**
	 * Null or blank gives "default". Otherwise each character outside a-z, 0-9, '_' and '-' after
	 * lowercasing becomes one underscore, then the result is cut to 32 characters: "  Gate A! "
	 * becomes "gate_a_".
	 */
	public static String normalizeGroupName(String name) {
		String trimmed = name == null ? "" : name.trim();
		if (trimmed.isEmpty()) {
			return "default";
		}

		// Distinct inputs can meet here, e.g. "a b" and "a_b" both give "a_b", which is how
		// renameGroup can see the same key twice.
		String normalized = trimmed.toLowerCase().replaceAll("[^a-z0-9_-]", "_");
		return normalized.length() > 32 ? normalized.substring(0, 32) : normalized;
	}

	/**
	 * Groups are written sorted by name, so the saved order does not depend on HashMap ordering.
	 */
	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
		class_2499 groupList = new class_2499();
		groups.values().stream().sorted(Comparator.comparing(group -> group.name))
			.forEach(group -> groupList.add(group.writeNbt()));
		nbt.method_10566("groups", groupList);
		return nbt;
	}

	/**
	 * Each compound in "groups" becomes a group under its normalized name; if two saved names
	 * normalize alike, the later one replaces the earlier.
	 */
	private static PressurePlatePuzzleState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
		PressurePlatePuzzleState state = new PressurePlatePuzzleState();
		class_2499 groupList = nbt.method_10554("groups", 10);
		for (int i = 0; i < groupList.size(); i++) {
			PlateGroup group = PlateGroup.fromNbt(groupList.method_10602(i), registryLookup);
			state.groups.put(group.name, group);
		}
		return state;
	}

	/**
	 * A group's lists are final but public and mutable, and its scalar fields are public; the
	 * outer class edits them directly.
	 */
	public static class PlateGroup {
		public final String name;
		public final List<PlateEntry> plates = new ArrayList<>();
		public final List<TargetEntry> targets = new ArrayList<>();
		public final List<PlateEntry> resetPlates = new ArrayList<>();
		public final List<String> inputGroups = new ArrayList<>();
		public final List<UUID> participants = new ArrayList<>();
		public BeamColor beamColor = BeamColor.GREEN;
		public boolean beamLoop = false;
		public BeamRenderer beamRenderer = BeamRenderer.THICK;
		public OutputType outputType = OutputType.REDSTONE;
		public class_2338 outputPos;
		public class_2338 teleportPos;
		public class_2680 outputRestoreState;
		/**
		 * Counters tied to list sizes: progress to plates, targetProgress to targets and
		 * inputProgress to inputGroups, as the checks at the end of fromNbt show.
		 */
		public int progress;
		public int targetProgress;
		public int inputProgress;
		/**
		 * Kept only in memory: writeNbt, fromNbt and copyAs do not carry it, and resetProgress
		 * leaves it as it is.
		 */
		public boolean waitForPlateRelease;
		public long resetAtTick;
		public long outputUntilTick;
		public long flashUntilTick;

		private PlateGroup(String name) {
			this.name = name;
		}

		/**
		 * New lists are filled, so later edits to the copy's lists do not reach the old group; the
		 * entries themselves are records holding one position.
		 */
		private PlateGroup copyAs(String name) {
			PlateGroup copy = new PlateGroup(name);
			copy.plates.addAll(plates);
			copy.targets.addAll(targets);
			copy.resetPlates.addAll(resetPlates);
			copy.inputGroups.addAll(inputGroups);
			copy.participants.addAll(participants);
			copy.beamColor = beamColor;
			copy.beamLoop = beamLoop;
			copy.beamRenderer = beamRenderer;
			copy.outputType = outputType;
			copy.outputPos = outputPos;
			copy.teleportPos = teleportPos;
			copy.outputRestoreState = outputRestoreState;
			copy.progress = progress;
			copy.targetProgress = targetProgress;
			copy.inputProgress = inputProgress;
			copy.resetAtTick = resetAtTick;
			copy.outputUntilTick = outputUntilTick;
			copy.flashUntilTick = flashUntilTick;
			return copy;
		}

		public boolean containsPlate(class_2338 pos) {
			return plates.stream().anyMatch(plate -> plate.pos.equals(pos));
		}

		public boolean containsTarget(class_2338 pos) {
			return targets.stream().anyMatch(target -> target.pos.equals(pos));
		}

		public boolean containsResetPlate(class_2338 pos) {
			return resetPlates.stream().anyMatch(plate -> plate.pos.equals(pos));
		}

		/**
		 * Ignores null and repeats, so the list keeps first-seen order without duplicates.
		 */
		public void addParticipant(UUID uuid) {
			if (uuid != null && !participants.contains(uuid)) {
				participants.add(uuid);
			}
		}

		public void addParticipants(List<UUID> uuids) {
			for (UUID uuid : uuids) {
				addParticipant(uuid);
			}
		}

		/**
		 * Clears counters, reset and flash timers and participants, while links, output settings,
		 * outputUntilTick and outputRestoreState stay.
		 */
		public void resetProgress() {
			progress = 0;
			targetProgress = 0;
			inputProgress = 0;
			resetAtTick = 0L;
			flashUntilTick = 0L;
			participants.clear();
		}

		/**
		 * Optional positions and the restore state are written only when set. Inputs and
		 * participants go in as compounds, matching the type-10 list reads in fromNbt.
		 */
		private class_2487 writeNbt() {
			class_2487 nbt = new class_2487();
			nbt.method_10582("name", name);
			nbt.method_10569("progress", progress);
			nbt.method_10569("targetProgress", targetProgress);
			nbt.method_10569("inputProgress", inputProgress);
			nbt.method_10582("beamColor", beamColor.id);
			nbt.method_10556("beamLoop", beamLoop);
			nbt.method_10582("beamRenderer", beamRenderer.id);
			nbt.method_10582("outputType", outputType.id);
			nbt.method_10544("resetAtTick", resetAtTick);
			nbt.method_10544("outputUntilTick", outputUntilTick);
			nbt.method_10544("flashUntilTick", flashUntilTick);
			if (outputPos != null) {
				nbt.method_10566("outputPos", class_2512.method_10692(outputPos));
			}
			if (teleportPos != null) {
				nbt.method_10566("teleportPos", class_2512.method_10692(teleportPos));
			}
			if (outputRestoreState != null) {
				nbt.method_10566("outputRestoreState", class_2512.method_10686(outputRestoreState));
			}

			class_2499 plateList = new class_2499();
			for (PlateEntry plate : plates) {
				plateList.add(plate.writeNbt());
			}
			nbt.method_10566("plates", plateList);

			class_2499 targetList = new class_2499();
			for (TargetEntry target : targets) {
				targetList.add(target.writeNbt());
			}
			nbt.method_10566("targets", targetList);

			class_2499 resetPlateList = new class_2499();
			for (PlateEntry resetPlate : resetPlates) {
				resetPlateList.add(resetPlate.writeNbt());
			}
			nbt.method_10566("resetPlates", resetPlateList);

			class_2499 inputList = new class_2499();
			for (String inputGroup : inputGroups) {
				class_2487 inputNbt = new class_2487();
				inputNbt.method_10582("name", inputGroup);
				inputList.add(inputNbt);
			}
			nbt.method_10566("inputGroups", inputList);

			class_2499 participantList = new class_2499();
			for (UUID participant : participants) {
				class_2487 participantNbt = new class_2487();
				participantNbt.method_25927("uuid", participant);
				participantList.add(participantNbt);
			}
			nbt.method_10566("participants", participantList);

			return nbt;
		}

		private static PlateGroup fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
			// Names are normalized again on load, and unknown enum ids fall back through byId to
			// GREEN, THICK and REDSTONE.
			PlateGroup group = new PlateGroup(normalizeGroupName(nbt.method_10558("name")));
			group.progress = nbt.method_10550("progress");
			group.targetProgress = nbt.method_10550("targetProgress");
			group.inputProgress = nbt.method_10550("inputProgress");
			group.beamColor = BeamColor.byId(nbt.method_10558("beamColor"));
			group.beamLoop = nbt.method_10577("beamLoop");
			group.beamRenderer = BeamRenderer.byId(nbt.method_10558("beamRenderer"));
			group.outputType = OutputType.byId(nbt.method_10558("outputType"));
			group.resetAtTick = nbt.method_10537("resetAtTick");
			group.outputUntilTick = nbt.method_10537("outputUntilTick");
			group.flashUntilTick = nbt.method_10537("flashUntilTick");
			group.outputPos = class_2512.method_10691(nbt, "outputPos").orElse(null);
			group.teleportPos = class_2512.method_10691(nbt, "teleportPos").orElse(null);
			// Read only when stored as a compound, through the registry lookup passed in;
			// otherwise it stays null.
			if (nbt.method_10573("outputRestoreState", 10)) {
				group.outputRestoreState = class_2512.method_10681(
					registryLookup.method_46758().method_46751(class_7924.field_41254),
					nbt.method_10562("outputRestoreState")
				);
			}

			class_2499 plateList = nbt.method_10554("plates", 10);
			for (int i = 0; i < plateList.size(); i++) {
				group.plates.add(PlateEntry.fromNbt(plateList.method_10602(i)));
			}

			class_2499 targetList = nbt.method_10554("targets", 10);
			for (int i = 0; i < targetList.size(); i++) {
				group.targets.add(TargetEntry.fromNbt(targetList.method_10602(i)));
			}

			class_2499 resetPlateList = nbt.method_10554("resetPlates", 10);
			for (int i = 0; i < resetPlateList.size(); i++) {
				group.resetPlates.add(PlateEntry.fromNbt(resetPlateList.method_10602(i)));
			}

			class_2499 inputList = nbt.method_10554("inputGroups", 10);
			for (int i = 0; i < inputList.size(); i++) {
				String inputGroup = normalizeGroupName(inputList.method_10602(i).method_10558("name"));
				// Drops the group's own name and repeats, the same checks addInputGroup applies.
				if (!inputGroup.equals(group.name) && !group.inputGroups.contains(inputGroup)) {
					group.inputGroups.add(inputGroup);
				}
			}

			class_2499 participantList = nbt.method_10554("participants", 10);
			for (int i = 0; i < participantList.size(); i++) {
				class_2487 participantNbt = participantList.method_10602(i);
				if (participantNbt.method_25928("uuid")) {
					group.participants.add(participantNbt.method_25926("uuid"));
				}
			}

			// A counter above its list size goes to 0: saved progress 3 with only 2 plates loads
			// as 0.
			if (group.progress > group.plates.size()) {
				group.progress = 0;
			}
			if (group.targetProgress > group.targets.size()) {
				group.targetProgress = 0;
			}
			if (group.inputProgress > group.inputGroups.size()) {
				group.inputProgress = 0;
			}

			return group;
		}
	}

	/**
	 * A saved entry without "pos" loads at class_2338.field_10980 rather than being skipped.
	 */
	public record PlateEntry(class_2338 pos) {
		private class_2487 writeNbt() {
			class_2487 nbt = new class_2487();
			nbt.method_10566("pos", class_2512.method_10692(pos));
			return nbt;
		}

		private static PlateEntry fromNbt(class_2487 nbt) {
			return new PlateEntry(class_2512.method_10691(nbt, "pos").orElse(class_2338.field_10980));
		}
	}

	/**
	 * Same layout and fallback as PlateEntry, kept as its own type for targets.
	 */
	public record TargetEntry(class_2338 pos) {
		private class_2487 writeNbt() {
			class_2487 nbt = new class_2487();
			nbt.method_10566("pos", class_2512.method_10692(pos));
			return nbt;
		}

		private static TargetEntry fromNbt(class_2487 nbt) {
			return new TargetEntry(class_2512.method_10691(nbt, "pos").orElse(class_2338.field_10980));
		}
	}

	/**
	 * Each id is the string saved in NBT; the three floats are color components, all in 0 to 1.
	 */
	public enum BeamColor {
		RED("red", 1.0F, 0.0F, 0.0F),
		ORANGE("orange", 1.0F, 0.45F, 0.0F),
		YELLOW("yellow", 1.0F, 0.9F, 0.0F),
		GREEN("green", 0.0F, 0.9F, 0.25F),
		BLUE("blue", 0.1F, 0.35F, 1.0F),
		CYAN("cyan", 0.0F, 0.9F, 1.0F),
		PURPLE("purple", 0.65F, 0.2F, 1.0F),
		WHITE("white", 1.0F, 1.0F, 1.0F),
		BLACK("black", 0.02F, 0.02F, 0.02F);

		public final String id;
		public final float red;
		public final float green;
		public final float blue;

		BeamColor(String id, float red, float green, float blue) {
			this.id = id;
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		/**
		 * Unknown or missing ids give GREEN, the same as a new group's default.
		 */
		public static BeamColor byId(String id) {
			for (BeamColor color : values()) {
				if (color.id.equals(id)) {
					return color;
				}
			}
			return GREEN;
		}
	}

	public enum BeamRenderer {
		THICK("thick"),
		BEACON("beacon");

		public final String id;

		BeamRenderer(String id) {
			this.id = id;
		}

		/**
		 * Unknown ids give THICK, a new group's default renderer.
		 */
		public static BeamRenderer byId(String id) {
			for (BeamRenderer renderer : values()) {
				if (renderer.id.equals(id)) {
					return renderer;
				}
			}
			return THICK;
		}
	}

	public enum OutputType {
		REDSTONE("redstone"),
		TELEPORT("teleport");

		public final String id;

		OutputType(String id) {
			this.id = id;
		}

		/**
		 * Unknown ids give REDSTONE, the type every new or unlinked group starts with.
		 */
		public static OutputType byId(String id) {
			for (OutputType type : values()) {
				if (type.id.equals(id)) {
					return type;
				}
			}
			return REDSTONE;
		}
	}

	/**
	 * Results of renameGroup: MISSING_SOURCE when no group has the old name, NAME_EXISTS on a
	 * clash with a group or input name.
	 */
	public enum RenameResult {
		RENAMED,
		UNCHANGED,
		MISSING_SOURCE,
		NAME_EXISTS
	}
}

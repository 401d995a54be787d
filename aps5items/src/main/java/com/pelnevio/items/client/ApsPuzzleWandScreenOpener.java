/*
 * Callback for opening the wand screen with a group, a mode and three text arguments.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.item.custom.ApsPuzzleWandItem;

@FunctionalInterface
public interface ApsPuzzleWandScreenOpener {
	void open(String group, ApsPuzzleWandItem.Mode mode, String groups, String inputGroups, String groupDetails);
}

package com.cobblemon.mod.common.item.battle;

/** Stand-in for Cobblemon's BagItem: an item used from the bag in battle, by its item name key (e.g. "item.cobblemon.potion"). */
public class BagItem {
    private final String itemName;

    public BagItem(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}

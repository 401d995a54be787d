package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Copies the player's party to the clipboard as Showdown text; the item is never used up.
 */
public class PartyExportItem extends class_1792 {
    public PartyExportItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The held stack is returned untouched on both sides, so exporting never costs an item,
     * whatever the party holds.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The party is read from the client's view of it, so the server side does nothing.
        if (world.method_8608()) {
            ClientHooks.exportPartyToClipboard();
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}

package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Opens the Pokebuilder screen in damaged mode, which edits party slot 1 only and is used up on
 * success.
 */
public class DamagedPokebuilderItem extends class_1792 {
    public DamagedPokebuilderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Both sides return the same untouched stack, so the count drops only later, on the server,
     * when a damaged edit succeeds.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Client only: the server checks and uses up the item when the edit arrives.
        if (world.method_8608()) {
            ClientHooks.openDamagedPokebuilderScreen();
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}

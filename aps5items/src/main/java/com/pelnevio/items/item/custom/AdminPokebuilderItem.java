package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Opens the team import screen, where a Pokepaste replaces the whole party; nothing is used up.
 */
public class AdminPokebuilderItem extends class_1792 {
    public AdminPokebuilderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The held stack is returned unchanged on both sides, so nothing is used up here. The success
     * flag is true only on the client.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Client only: the screen sends the paste itself, so the server side changes nothing here.
        if (world.method_8608()) {
            ClientHooks.openTeamImportScreen();
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}

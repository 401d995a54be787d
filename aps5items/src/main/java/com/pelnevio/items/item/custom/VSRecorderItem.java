package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Copies the latest battle replay the client stored into the downloads folder.
 */
public class VSRecorderItem extends class_1792 {
    public VSRecorderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Nothing is used up: the same stack is returned on both sides, and only the client copies the
     * replay.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The replay lives on the client, so only the client side acts.
        if (world.method_8608()) {
            ClientHooks.exportLatestReplay();
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}

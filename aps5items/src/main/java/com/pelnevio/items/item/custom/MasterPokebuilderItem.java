/*
 * Binds a hand-held item to the first player who uses it on the server, storing that player's
 * profile name as a string in the stack's custom data under OWNER_KEY. Use by anyone else is
 * refused with a message. The owner, or anyone holding a still-unbound stack, gets the client
 * screen opened through ClientHooks. getOwner reads the stored name, canUse applies the same owner
 * rule for other callers, and the tooltip shows the owner or "Unlinked".
 */
package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class MasterPokebuilderItem extends class_1792 {
    public static final String OWNER_KEY = "aps5items.master_pokebuilder_owner";

    public MasterPokebuilderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        String username = user.method_7334().getName();
        String owner = getOwner(stack);

        // The owner check comes before binding, so a bound stack is never rebound. Names are
        // compared case-sensitively with equals.
        if (owner != null && !owner.equals(username)) {
            if (!world.method_8608())
                user.method_7353(class_2561.method_43470("This Master Pokebuilder belongs to " + owner + "."), true);
            return class_1271.method_22431(stack);
        }

        // The first server-side use binds the item to the player
        if (!world.method_8608() && owner == null) {
            setOwner(stack, username);
            user.method_7353(class_2561.method_43470("Master Pokebuilder bound to " + username + "."), true);
        }

        // On the client an unbound stack also passes the check above, so the first use opens the
        // screen while the server side does the binding.
        if (world.method_8608())
            ClientHooks.openMasterPokebuilderScreen();
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        String owner = getOwner(stack);
        tooltip.add(class_2561.method_43470(owner == null ? "Unlinked" : "Owner: " + owner));
    }

    public static String getOwner(class_1799 stack) {
        class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        // A stack with no owner entry reads as null, including one with no custom data at all,
        // since the default component is used.
        return nbt.method_10545(OWNER_KEY) ? nbt.method_10558(OWNER_KEY) : null;
    }

    public static boolean canUse(class_1799 stack, class_1657 player) {
        String owner = getOwner(stack);
        return owner == null || owner.equals(player.method_7334().getName());
    }

    private static void setOwner(class_1799 stack, String owner) {
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_10582(OWNER_KEY, owner));
    }
}

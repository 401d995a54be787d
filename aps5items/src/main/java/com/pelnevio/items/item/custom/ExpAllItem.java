/*
 * Toggles the player's Exp. All flag on the server when the item is used, and reports the new
 * setting in the action bar. When it is switched on but no Exp. All item is found in the
 * inventory, the message adds a warning.
 */
package com.pelnevio.items.item.custom;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class ExpAllItem extends class_1792
{
    public ExpAllItem(class_1792.class_1793 settings)
    {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand)
    {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608())
        {
            // The flag is flipped once, on the server. Activity is checked after the flip, so the
            // warning reflects the new setting.
            boolean enabled = ExpAllState.toggle(user);
            boolean active = ExpAllState.isActive(user);
            user.method_7353(class_2561.method_43470("Exp. All " + (enabled ? "enabled" : "disabled")
                    + (enabled && !active ? " (carry one in your inventory for it to work)." : ".")), true);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }
}

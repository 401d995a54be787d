/*
 * Keeps the Exp. All on/off flag on the player object through ExpAllPlayerDataAccessor, and
 * combines it with an inventory check. The feature counts as active only when the flag is set and
 * the inventory contains an EXP_ALL stack; toggle flips the flag and returns the new value.
 */
package com.pelnevio.items.item.custom;

import com.pelnevio.items.access.ExpAllPlayerDataAccessor;
import com.pelnevio.items.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class ExpAllState
{
    private ExpAllState()
    {
    }

    public static boolean isToggleEnabled(class_1657 player)
    {
        return ((ExpAllPlayerDataAccessor) player).aps5items$isExpAllEnabled();
    }

    public static boolean toggle(class_1657 player)
    {
        boolean enabled = !isToggleEnabled(player);
        ((ExpAllPlayerDataAccessor) player).aps5items$setExpAllEnabled(enabled);
        return enabled;
    }

    public static boolean isActive(class_1657 player)
    {
        return isToggleEnabled(player) && hasExpAll(player);
    }

    public static boolean hasExpAll(class_1657 player)
    {
        return player.method_31548().method_7379(new class_1799(ModItems.EXP_ALL));
    }
}

/*
 * Declares a staff item whose settings are public constants and whose tooltip shows those settings
 * as fixed text, while using it only returns the held stack.
 */
package com.pelnevio.items.item.custom;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class NerfedMiniorStaffItem extends class_1792 {
    public static final int SIZE = 3;
    public static final double SPEED = 1.0D;
    /**
     * 400 ticks is 20 seconds at Minecraft's 20 ticks per second, which matches the tooltip's
     * "Cooldown: 20s".
     */
    public static final int COOLDOWN_TICKS = 400;
    public static final boolean SUMMON_MINIOR = false;
    public static final boolean ENTITY_ONLY_DAMAGE = true;

    public NerfedMiniorStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack in the used hand is handed back unchanged, so no world or player state is
        // altered here.
        return class_1271.method_22430(user.method_5998(hand));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // These are literal strings, not built from the constants above, so changing a constant
        // leaves the tooltip showing the old value.
        tooltip.add(class_2561.method_43470("Size: 3"));
        tooltip.add(class_2561.method_43470("Speed: 1"));
        tooltip.add(class_2561.method_43470("Cooldown: 20s"));
        tooltip.add(class_2561.method_43470("Spawn Minior: Off"));
        tooltip.add(class_2561.method_43470("Entity-only blast: On"));
    }
}

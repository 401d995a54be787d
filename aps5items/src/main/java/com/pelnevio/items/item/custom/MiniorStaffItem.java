/*
 * Stores four blast settings for a staff item in the stack's custom data: size, speed, Minior
 * spawning and entity-only damage. Using the item on the client passes the current settings to
 * ClientHooks.openMiniorStaffScreen, and the tooltip shows the same values. setConfig is the write
 * path and the four static getters are the read path, each falling back to a DEFAULT_ constant
 * when its key is absent. Size and speed are clamped both when written and when read, so callers
 * receive values within the MIN_ and MAX_ bounds.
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
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class MiniorStaffItem extends class_1792 {
    public static final String SIZE_KEY = "aps5items.minior_staff_size";
    public static final String SPEED_KEY = "aps5items.minior_staff_speed";
    public static final String SUMMON_MINIOR_KEY = "aps5items.minior_staff_summon_minior";
    public static final String ENTITY_ONLY_DAMAGE_KEY = "aps5items.minior_staff_entity_only_damage";
    /**
     * Defaults apply per key, so a stack that holds only some keys mixes stored and default
     * values.
     */
    public static final int DEFAULT_SIZE = 20;
    public static final double DEFAULT_SPEED = 1.0D;
    public static final boolean DEFAULT_SUMMON_MINIOR = false;
    public static final boolean DEFAULT_ENTITY_ONLY_DAMAGE = false;
    /**
     * Inclusive bounds, applied by both setConfig and the getters.
     */
    public static final int MIN_SIZE = 1;
    public static final int MAX_SIZE = 50;
    public static final double MIN_SPEED = 0.01D;
    public static final double MAX_SPEED = 1.5D;

    public MiniorStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608()) {
            ClientHooks.openMiniorStaffScreen(
                    getSize(stack),
                    getSpeed(stack),
                    shouldSummonMinior(stack),
                    shouldOnlyDamageEntities(stack)
            );
        }
        // The screen opens only on the client; the server side returns the stack without changing
        // it.
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Size: " + getSize(stack)));
        tooltip.add(class_2561.method_43470("Speed: " + trimDouble(getSpeed(stack))));
        tooltip.add(class_2561.method_43470("Spawn Minior: " + (shouldSummonMinior(stack) ? "On" : "Off")));
        tooltip.add(class_2561.method_43470("Entity-only blast: " + (shouldOnlyDamageEntities(stack) ? "On" : "Off")));
    }

    public static int getSize(class_1799 stack) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Example: no stored size gives 20, a stored 80 reads as 50, and a stored 0 reads as 1.
        int size = nbt.method_10545(SIZE_KEY) ? nbt.method_10550(SIZE_KEY) : DEFAULT_SIZE;
        return class_3532.method_15340(size, MIN_SIZE, MAX_SIZE);
    }

    public static double getSpeed(class_1799 stack) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        double speed = nbt.method_10545(SPEED_KEY) ? nbt.method_10574(SPEED_KEY) : DEFAULT_SPEED;
        // Example: a stored speed of 2.0 reads as 1.5, and 0.001 reads as 0.01.
        return class_3532.method_15350(speed, MIN_SPEED, MAX_SPEED);
    }

    public static boolean shouldSummonMinior(class_1799 stack) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10545(SUMMON_MINIOR_KEY) ? nbt.method_10577(SUMMON_MINIOR_KEY) : DEFAULT_SUMMON_MINIOR;
    }

    public static boolean shouldOnlyDamageEntities(class_1799 stack) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10545(ENTITY_ONLY_DAMAGE_KEY) ? nbt.method_10577(ENTITY_ONLY_DAMAGE_KEY) : DEFAULT_ENTITY_ONLY_DAMAGE;
    }

    public static void setConfig(class_1799 stack, int size, double speed, boolean summonMinior, boolean entityOnlyDamage) {
        int clampedSize = class_3532.method_15340(size, MIN_SIZE, MAX_SIZE);
        double clampedSpeed = class_3532.method_15350(speed, MIN_SPEED, MAX_SPEED);
        // All four keys are written in one update, so a call replaces every setting at once, using
        // the clamped size and speed.
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> {
            nbt.method_10569(SIZE_KEY, clampedSize);
            nbt.method_10549(SPEED_KEY, clampedSpeed);
            nbt.method_10556(SUMMON_MINIOR_KEY, summonMinior);
            nbt.method_10556(ENTITY_ONLY_DAMAGE_KEY, entityOnlyDamage);
        });
    }

    // Shows whole numbers without a trailing ".0"
    private static String trimDouble(double value) {
        // Casting to long and comparing detects a value with no fractional part. Example: 1.0
        // prints as "1", while 0.25 prints as "0.25".
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}

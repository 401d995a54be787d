package com.pelnevio.items.client;

/**
 * Lets the staff item open its config screen, seeded with the stack's values, without depending
 * on the screen class directly.
 */
@FunctionalInterface
public interface MiniorStaffScreenOpener {
    /**
     * Called with the stack's current values, which seed the screen's initial fields.
     */
    void open(int size, double speed, boolean summonMinior, boolean entityOnlyDamage);
}

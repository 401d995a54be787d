/*
 * Single-method callback taking an entity id, so callers can supply it as a lambda.
 */
package com.pelnevio.items.client;

@FunctionalInterface
public interface ScaleModifierScreenOpener {
    void open(int entityId);
}

package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_1309;

/** Stand-in for Cobblemon's EntityBackedBattleActor: an actor that is (or stands for) an entity. */
public interface EntityBackedBattleActor<T extends class_1309> {
    /** The entity, or null when there is none (any more). */
    T getEntity();
}

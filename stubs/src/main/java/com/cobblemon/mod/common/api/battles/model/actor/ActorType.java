package com.cobblemon.mod.common.api.battles.model.actor;

/** Stand-in for Cobblemon's ActorType: who a battle actor is. */
public enum ActorType {
    PLAYER,
    WILD,
    NPC
}

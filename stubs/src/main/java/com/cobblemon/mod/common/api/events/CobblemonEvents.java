package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

/** Stand-in for Cobblemon's CobblemonEvents: the event the project listens to. */
public final class CobblemonEvents {
    /** Posted by a battle when a side wins, before the battle ends. */
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();
}

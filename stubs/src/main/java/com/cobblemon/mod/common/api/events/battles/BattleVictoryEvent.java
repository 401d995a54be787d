package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

/** Stand-in for Cobblemon's BattleVictoryEvent: a battle that one side has won. */
public class BattleVictoryEvent {
    private final PokemonBattle battle;

    public BattleVictoryEvent(PokemonBattle battle) {
        this.battle = battle;
    }

    public PokemonBattle getBattle() {
        return battle;
    }
}

package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

/** Stand-in for Cobblemon's BattleVictoryEvent: a battle, its winning and its losing actors. */
public class BattleVictoryEvent {
    private final PokemonBattle battle;
    private final List<BattleActor> winners;
    private final List<BattleActor> losers;

    public BattleVictoryEvent(PokemonBattle battle, List<BattleActor> winners, List<BattleActor> losers) {
        this.battle = battle;
        this.winners = List.copyOf(winners);
        this.losers = List.copyOf(losers);
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    /** The actors of the winning side. */
    public List<BattleActor> getWinners() {
        return winners;
    }

    /** The actors of the losing side. */
    public List<BattleActor> getLosers() {
        return losers;
    }
}

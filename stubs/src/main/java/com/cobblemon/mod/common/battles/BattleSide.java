package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

/** Stand-in for Cobblemon's BattleSide: the actors on one side of a battle. */
public class BattleSide {
    private final BattleActor[] actors;
    private PokemonBattle battle;

    public BattleSide(BattleActor... actors) {
        this.actors = actors.clone();
        for (BattleActor actor : this.actors) {
            actor.setSide(this);
        }
    }

    public BattleActor[] getActors() {
        return actors.clone();
    }

    /** Called by the battle the side is in. */
    public void setBattle(PokemonBattle battle) {
        this.battle = battle;
    }

    /** The other side of the battle. */
    public BattleSide getOppositeSide() {
        return battle.getSide1() == this ? battle.getSide2() : battle.getSide1();
    }
}

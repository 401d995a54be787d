package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

/** Stand-in for Cobblemon's NPCBattleActor: an NPC and the Pokémon it battles with. */
public class NPCBattleActor extends BattleActor implements EntityBackedBattleActor<NPCEntity> {
    private final NPCEntity npc;

    public NPCBattleActor(NPCEntity npc, List<BattlePokemon> pokemonList) {
        super(pokemonList);
        this.npc = npc;
    }

    public NPCEntity getNpc() {
        return npc;
    }

    @Override
    public ActorType getType() {
        return ActorType.NPC;
    }

    @Override
    public NPCEntity getEntity() {
        return npc;
    }
}

package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

/** Stand-in for Cobblemon's PlayerBattleActor: a player and the party Pokémon it battles with; they keep the experience. */
public class PlayerBattleActor extends BattleActor implements EntityBackedBattleActor<class_3222> {
    private final class_3222 player;

    public PlayerBattleActor(class_3222 player, List<BattlePokemon> pokemonList) {
        super(pokemonList);
        this.player = player;
    }

    /** The player with every Pokémon of its party, in slot order. */
    public static PlayerBattleActor ofParty(class_3222 player) {
        List<BattlePokemon> list = new ArrayList<>();
        for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            list.add(new BattlePokemon(pokemon));
        }
        return new PlayerBattleActor(player, list);
    }

    @Override
    public ActorType getType() {
        return ActorType.PLAYER;
    }

    @Override
    public class_3222 getEntity() {
        return player;
    }

    /** Adds the experience to the party Pokémon the battle Pokémon stands for. */
    @Override
    public void awardExperience(BattlePokemon battlePokemon, int experience) {
        // This stub adds the experience bare; Cobblemon adds it with the player and a battle
        // experience source.
        battlePokemon.getEffectedPokemon().addExperience(experience);
    }
}

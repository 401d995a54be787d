package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.item.battle.BagItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Cobblemon's BattleActor: one participant of a battle with its battle Pokémon, its
 * side, the bag items it used and the packets the battle sent it.
 */
public abstract class BattleActor {
    private final List<BattlePokemon> pokemonList;
    private final List<BagItem> itemsUsed = new ArrayList<>();
    private final List<NetworkPacket<?>> packetsReceived = new ArrayList<>();
    private BattleSide side;

    protected BattleActor(List<BattlePokemon> pokemonList) {
        this.pokemonList = List.copyOf(pokemonList);
    }

    public abstract ActorType getType();

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public BattleSide getSide() {
        return side;
    }

    /** Called by the side the actor is put on. */
    public void setSide(BattleSide side) {
        this.side = side;
    }

    /** The bag items used in battle so far (mutable: the battle adds to it). */
    public List<BagItem> getItemsUsed() {
        return itemsUsed;
    }

    /** Gives a battle Pokémon experience; actors that keep no experience ignore it. */
    public void awardExperience(BattlePokemon battlePokemon, int experience) {
    }

    /** Receives a packet from the battle (kept, in order). */
    public void sendUpdate(NetworkPacket<?> packet) {
        packetsReceived.add(packet);
    }

    /** The packets this actor received, in order. */
    public List<NetworkPacket<?>> getPacketsReceived() {
        return Collections.unmodifiableList(packetsReceived);
    }
}

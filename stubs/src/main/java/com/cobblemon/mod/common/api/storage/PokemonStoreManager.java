package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

/** Stand-in for Cobblemon's PokemonStoreManager: one party per player UUID, made on first use. */
public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new ConcurrentHashMap<>();

    /** The player's party (empty at first); it answers the given player object as its owner. */
    public PlayerPartyStore getParty(class_3222 player) {
        PlayerPartyStore party = parties.computeIfAbsent(player.method_5667(), unused -> new PlayerPartyStore(player));
        party.setPlayer(player);
        return party;
    }
}

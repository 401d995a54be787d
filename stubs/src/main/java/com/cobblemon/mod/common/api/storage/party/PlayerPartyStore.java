package com.cobblemon.mod.common.api.storage.party;

import net.minecraft.class_3222;

/** Stand-in for Cobblemon's PlayerPartyStore: a player's party; its Pokémon are owned by the player. */
public class PlayerPartyStore extends PartyStore {
    private class_3222 player;

    public PlayerPartyStore(class_3222 player) {
        this.player = player;
    }

    /** The owning player. */
    public class_3222 getPlayer() {
        return player;
    }

    /** Points the party at the player object now playing (the same UUID), e.g. after a rejoin. */
    public void setPlayer(class_3222 player) {
        this.player = player;
    }
}

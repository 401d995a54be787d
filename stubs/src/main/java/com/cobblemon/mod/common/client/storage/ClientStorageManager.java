package com.cobblemon.mod.common.client.storage;

/** Stand-in for Cobblemon's ClientStorageManager: the client player's party view. */
public class ClientStorageManager {
    private final ClientParty party = new ClientParty();

    public ClientParty getParty() {
        return party;
    }
}

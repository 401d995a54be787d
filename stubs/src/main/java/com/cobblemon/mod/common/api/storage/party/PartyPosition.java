package com.cobblemon.mod.common.api.storage.party;

/** Stand-in for Cobblemon's PartyPosition: a slot of a party, 0..5. */
public record PartyPosition(int slot) {
}

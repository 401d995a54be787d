package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.entity.npc.NPCEntity;

/** Stand-in for Cobblemon's NPCPartyStore: an NPC's party; its Pokémon are owned by the NPC. */
public class NPCPartyStore extends PartyStore {
    private final NPCEntity npc;

    public NPCPartyStore(NPCEntity npc) {
        this.npc = npc;
    }

    public NPCEntity getNpc() {
        return npc;
    }
}

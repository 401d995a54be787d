package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_4048;

/** Stand-in for Cobblemon's NPCEntity: a living NPC with its class (settings) and an optional party. */
public class NPCEntity extends class_1309 {
    /** The entity type of NPCs. */
    public static final class_1299<NPCEntity> TYPE = new class_1299<>(class_4048.method_18385(0.6F, 1.8F));

    private final NPCClass npc = new NPCClass();
    private NPCPartyStore party;

    public NPCEntity(class_1299<? extends NPCEntity> type, class_1937 world) {
        super(type, world);
    }

    public NPCEntity(class_1937 world) {
        this(TYPE, world);
    }

    public NPCClass getNpc() {
        return npc;
    }

    /** The NPC's party, or null when it has none. */
    public NPCPartyStore getParty() {
        return party;
    }

    public void setParty(NPCPartyStore party) {
        this.party = party;
    }
}

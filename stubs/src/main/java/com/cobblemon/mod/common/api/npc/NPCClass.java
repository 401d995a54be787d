package com.cobblemon.mod.common.api.npc;

/** Stand-in for Cobblemon's NPCClass: an NPC's settings; here whether its party heals after battle. */
public class NPCClass {
    private boolean autoHealParty;

    public boolean getAutoHealParty() {
        return autoHealParty;
    }

    public void setAutoHealParty(boolean autoHealParty) {
        this.autoHealParty = autoHealParty;
    }
}

package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's BattleEndPacket: tells a client its battle ended. */
public class BattleEndPacket implements NetworkPacket<BattleEndPacket> {
    public static final class_2960 ID = class_2960.method_60655("cobblemon", "battle_end");

    @Override
    public class_2960 getId() {
        return ID;
    }
}

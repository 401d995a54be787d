package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

/** Stand-in for Cobblemon's BattleEndPacket: tells a client its battle ended. */
public class BattleEndPacket implements NetworkPacket<BattleEndPacket> {
}

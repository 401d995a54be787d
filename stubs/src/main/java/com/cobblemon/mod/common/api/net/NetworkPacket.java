package com.cobblemon.mod.common.api.net;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's NetworkPacket: a packet Cobblemon sends, known by its id. */
public interface NetworkPacket<T extends NetworkPacket<T>> {
    class_2960 getId();
}

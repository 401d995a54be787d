package com.cobblemon.mod.common.api.net;

/** Stand-in for Cobblemon's NetworkPacket: a packet Cobblemon sends. */
public interface NetworkPacket<T extends NetworkPacket<T>> {
}

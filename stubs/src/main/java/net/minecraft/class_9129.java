package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's RegistryByteBuf (class_9129): the packet buffer payload codecs use. */
public class class_9129 extends class_2540 {
    /**
     * Takes no registry manager, unlike Minecraft's, whose constructor also needs one.
     */
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}

package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player of the server, with its
 * server world, an op permission level, a command source and teleporting.
 */
public class class_3222 extends class_1657 {
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        // server is ignored here; Minecraft's player keeps it as its server.
        super(world, profile);
    }

    public class_3218 method_51469() {
        return (class_3218) worldForServer();
    }

    private class_1937 worldForServer() {
        class_1937 world = method_37908();
        return world instanceof class_638 clientView ? clientView.serverWorld() : world;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        class_3218 current = method_51469();
        if (current != world) {
            current.removeEntity(this);
            setWorld(world);
            world.method_8649(this);
        }
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    /** Sets the op level. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** A command source for this player at its op level. */
    public class_2168 getCommandSource() {
        return new class_2168(this, permissionLevel);
    }
}

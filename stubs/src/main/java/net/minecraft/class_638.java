package net.minecraft;

/**
 * Stand-in for Minecraft's ClientWorld (class_638): the client's view of the server world. It
 * answers block states, entities, players and time from the server world; isClient is true.
 */
public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(serverWorld.data, true);
        this.serverWorld = serverWorld;
    }

    @Override
    class_3218 serverWorld() {
        return serverWorld;
    }
}

package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's PlayerManager (class_3324): the server's players by UUID, and broadcasts to them. */
public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    /** Adds a player (by UUID) and spawns it into its world. */
    public void addPlayer(class_3222 player) {
        players.put(player.method_5667(), player);
        player.method_51469().method_8649(player);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    /** Tells every player the message (in the action bar when overlay). */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players.values()) {
            player.method_7353(message, overlay);
        }
    }
}

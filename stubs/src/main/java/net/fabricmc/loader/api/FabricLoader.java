package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.agent.ModJson;

/**
 * Stand-in for Fabric Loader's FabricLoader: the game directory (system property {@code standin.gameDir}, default
 * {@code ./run}) and which mods are loaded (those whose fabric.mod.json is on the class path).
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath().normalize();
    }

    public boolean isModLoaded(String id) {
        for (ModJson mod : ModJson.all()) {
            if (mod.id().equals(id)) {
                return true;
            }
        }
        return false;
    }
}

package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint, run once when the game loads the mod. */
public interface ModInitializer {
    void onInitialize();
}

/*
 * Mod entry point that sets up the content and server-side hooks once at load. Entities, items and
 * item groups are registered first, then the client-to-server payload types. Commands are
 * registered through a callback, and the replay and pressure-plate puzzle managers are hooked in
 * last.
 */
package com.pelnevio.items;

import com.pelnevio.items.command.ApsPuzzleCommand;
import com.pelnevio.items.command.MiniorCommand;
import com.pelnevio.items.entity.ModEntities;
import com.pelnevio.items.item.ModItemGroups;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.network.ModNetworking;
import com.pelnevio.items.pressure.PressurePlatePuzzleManager;
import com.pelnevio.items.replay.ReplayManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APS5Items implements ModInitializer {
	/**
	 * Also used as the logger name below.
	 */
	public static final String MOD_ID = "aps5items";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("Hello Fabric world!");
		ModEntities.register();
		ModItems.RegisterModItems();
		ModItemGroups.RegisterItemGroups();

		ModNetworking.registerC2SPayloads();
		// Fabric runs this callback each time a command dispatcher is built, not at this point in
		// initialization.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			MiniorCommand.register(dispatcher);
			ApsPuzzleCommand.register(dispatcher);
		});
		ReplayManager.register();
		PressurePlatePuzzleManager.register();
	}
}

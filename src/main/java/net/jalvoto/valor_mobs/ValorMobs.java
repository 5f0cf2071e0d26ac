/*
 * Runs once when the mod starts. It sets up, in order, the mod's entity types, items, sounds,
 * creative mode tab and its two network payloads, SlamPayload and LanePayload, each through its
 * own init call. MOD_ID names the shared logger.
 */
package net.jalvoto.valor_mobs;

import net.fabricmc.api.ModInitializer;
import net.jalvoto.valor_mobs.network.LanePayload;
import net.jalvoto.valor_mobs.network.SlamPayload;
import net.jalvoto.valor_mobs.registry.CreativeModeTabRegistry;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.jalvoto.valor_mobs.registry.ItemRegistry;
import net.jalvoto.valor_mobs.registry.SoundRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValorMobs implements ModInitializer {

	public static final String MOD_ID = "valor_mobs";
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		EntityTypeRegistry.init();
		ItemRegistry.init();
		SoundRegistry.init();
		CreativeModeTabRegistry.init();
		SlamPayload.init();
		LanePayload.init();
	}
}

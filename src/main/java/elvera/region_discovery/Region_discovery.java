/*
 * Sets up the mod when it loads: the config is read first, then handlers are registered. A tick
 * handler runs discovery checks, a disconnect handler drops the leaving player's cached session,
 * and a stop handler clears the tracker. The commands are registered last.
 */
package elvera.region_discovery;

import elvera.region_discovery.command.DiscoveryCommand;
import elvera.region_discovery.config.DiscoveryConfig;
import elvera.region_discovery.discovery.DiscoveryTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Region_discovery implements ModInitializer {

	public static final String MOD_ID = "region_discovery";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Config laden (erzeugt bei Bedarf eine Standard-Datei in config/region_discovery.json)
		DiscoveryConfig.load();

		// Tick-Erkennung
		ServerTickEvents.END_SERVER_TICK.register(DiscoveryTracker::onServerTick);

		// Session-Cache fuer Spieler beim Verlassen freigeben
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
				DiscoveryTracker.forgetPlayer(handler.method_32311().method_5667()));

		// Clearing on stop means nothing kept by DiscoveryTracker lasts past the server that
		// produced it.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> DiscoveryTracker.clear());

		// Befehle unter /regiondiscovery bzw. Kurzform /rd
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				DiscoveryCommand.register(dispatcher));

		LOGGER.info("Region Discovery bereit.");
	}
}

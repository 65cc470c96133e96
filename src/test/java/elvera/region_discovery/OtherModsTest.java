/*
 * Checks the mod's hooks for other code: listeners on DiscoveryEvents.DISCOVERED and the Questly
 * API both hear an announcement, and the client and data-generator entrypoints found through
 * FabricLoader run. The first test registers its listeners before starting the server. It then
 * compares what the listeners heard with what Questly recorded for the player's UUID.
 */
package elvera.region_discovery;

import static elvera.region_discovery.Host.config;
import static elvera.region_discovery.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import elvera.questly.api.QuestlyApi;
import elvera.questly.event.QuestEvent;
import elvera.region_discovery.discovery.DiscoveryEvents;
import elvera.region_discovery.discovery.RegionType;
import example.ExampleServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OtherModsTest {

	@Test
	void listenersAndQuestlyHearOfEachAnnouncement(@TempDir Path world) throws Exception {
		config("{'checkIntervalTicks': 1, 'announceDimensions': false}");
		List<Object> heard = new ArrayList<>();
		// Listeners run in registration order: the first records player, type and key, then the
		// second appends its marker.
		DiscoveryEvents.DISCOVERED.register((player, type, key) -> heard.addAll(List.of(player, type, key)));
		DiscoveryEvents.DISCOVERED.register((player, type, key) -> heard.add("second"));
		MinecraftServer server = ExampleServer.server(world);
		class_3222 alex = server.join("Quester", 0); // a name no other test uses
		titles(server, alex, 1);
		server.stop();
		assertEquals(List.of(alex, RegionType.BIOME, "biome|minecraft:plains", "second"), heard);
		assertEquals(List.of(new QuestEvent.RegionDiscovered("biome|minecraft:plains")), QuestlyApi.FIRED.get(alex.method_5667()));
	}

	@Test
	void clientAndDataGeneratorEntrypointsRunAndTheGeneratorGetsOneEmptyPack() {
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		FabricDataGenerator generator = new FabricDataGenerator();
		FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
				.forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
		// Exactly one pack is made, and it has no providers.
		assertEquals(List.of(List.of()), generator.packs.stream().map(pack -> pack.providers).toList());
	}
}

// Test host: starts the mod once through its fabric.mod.json, as the loader does, in a game folder of its own.
package elvera.region_discovery;

import elvera.region_discovery.config.DiscoveryConfig;
import example.ExampleServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

final class Host {
	static final Path CONFIG;
	/** The config file as the start wrote it. */
	static final String STARTED_CONFIG;

	static {
		try {
			FabricLoader.getInstance().gameDir = Files.createTempDirectory("game");
			CONFIG = FabricLoader.getInstance().getConfigDir().resolve("region_discovery.json");
			FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
			STARTED_CONFIG = Files.readString(CONFIG);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the config file (single quotes for double) and loads it. */
	static void config(String json) throws IOException {
		Files.writeString(CONFIG, json.replace('\'', '"'));
		DiscoveryConfig.load();
	}

	/** The titles the player received over that many ticks. */
	static List<String> titles(MinecraftServer server, class_3222 player, int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return ExampleServer.received(player).stream().filter(line -> line.startsWith("title: ")).toList();
	}
}

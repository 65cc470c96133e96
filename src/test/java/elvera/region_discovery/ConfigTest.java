/*
 * Checks how the config file is read: the defaults written at start, clamping and normalizing of
 * hand-edited values with the result written back, a file that is not JSON, and ignore-list
 * matching. DiscoveryConfig.get() holds one shared config, so each test that depends on its values
 * loads its own file first.
 */
package elvera.region_discovery;

import static elvera.region_discovery.Host.CONFIG;
import static elvera.region_discovery.Host.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;

import elvera.region_discovery.config.DiscoveryConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

class ConfigTest {
	private static final String DEFAULTS = new GsonBuilder().setPrettyPrinting().create().toJson(new DiscoveryConfig());

	@Test
	void startWritesTheDefaults() {
		assertEquals(DEFAULTS, Host.STARTED_CONFIG);
	}

	@Test
	void handEditedFileIsSanitizedAndWrittenBack() throws Exception {
		// 0 and -5 are raised to 1, 'aqua' becomes AQUA, null becomes an empty list, and the
		// absent fadeOutTicks is written as its default 20.
		config("{'checkIntervalTicks': 0, 'stayTicks': -5, 'titleColor': 'aqua', 'ignoredBiomes': null, 'playSound': false}");
		DiscoveryConfig config = DiscoveryConfig.get();
		assertEquals(List.of(1, 1, "AQUA", List.of(), false),
				List.of(config.checkIntervalTicks, config.stayTicks, config.titleColor, config.ignoredBiomes, config.playSound));
		String file = Files.readString(CONFIG);
		assertTrue(file.contains("\"checkIntervalTicks\": 1,") && file.contains("\"titleColor\": \"AQUA\"")
				&& file.contains("\"ignoredBiomes\": []") && file.contains("\"fadeOutTicks\": 20"), file);
	}

	@Test
	void fileThatIsNotJsonGivesTheDefaultsAndIsKept() throws Exception {
		// A valid 3 is loaded first, so the 20 read after the broken file shows the defaults, not
		// the last good value.
		config("{'checkIntervalTicks': 3}");
		config("{'checkIntervalTicks': 40,}x");
		assertEquals(20, DiscoveryConfig.get().checkIntervalTicks);
		assertEquals("{\"checkIntervalTicks\": 40,}x", Files.readString(CONFIG));
	}

	@Test
	void ignoredByFullIdOrNamespaceIgnoringCaseAndSpaces() {
		DiscoveryConfig config = DiscoveryConfig.get();
		class_2960 plains = class_2960.method_12829("minecraft:plains");
		assertTrue(config.isIgnored(List.of(" Minecraft:Plains "), plains));
		assertTrue(config.isIgnored(List.of("", "MINECRAFT:* "), plains));
		// Near misses: 'minecraft:plain' is not a prefix match, 'mod:*' is another namespace, and
		// a bare namespace without ':*' matches nothing.
		assertFalse(config.isIgnored(List.of("minecraft:plain", "mod:*", "minecraft"), plains));
	}
}

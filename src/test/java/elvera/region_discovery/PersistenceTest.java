/*
 * Checks that discoveries are saved with the world and read back, with each test reusing its one
 * temp world folder across server restarts. One test hand-writes the saved-data file with a bad
 * key. Another checks that what repeatAnnounce compares against is cleared both on leave and on
 * stop.
 */
package elvera.region_discovery;

import static elvera.region_discovery.Host.config;
import static elvera.region_discovery.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import elvera.region_discovery.state.DiscoveryState;
import example.ExampleServer;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
	private static final List<String> OVERWORLD = List.of("title: Overworld (gold)");

	@TempDir
	Path world;

	@Test
	void discoveriesSurviveAServerStop() throws Exception {
		config("{'checkIntervalTicks': 1}");
		MinecraftServer server = ExampleServer.server(world);
		class_3222 alex = server.join("Alex", 0);
		// Three checks: overworld, then plains, then nothing new.
		titles(server, alex, 3);
		server.stop();
		server = ExampleServer.server(world);
		alex = server.join("Alex", 0);
		assertEquals(Set.of("dimension|minecraft:overworld", "biome|minecraft:plains"), DiscoveryState.get(server).getAll(alex.method_5667()));
		// Both are known after the restart and repeatAnnounce is off, so there is no title.
		assertEquals(List.of(), titles(server, alex, 2));
		server.stop();
	}

	@Test
	void keyThatIsNotAUuidIsSkippedWhenRead() {
		UUID player = UUID.randomUUID();
		class_2487 nbt = new class_2487();
		class_2499 list = new class_2499();
		list.add(class_2519.method_23256("biome|minecraft:plains"));
		nbt.method_10566("not-a-uuid", list);
		// The same one-entry list is stored under a key that is no UUID and under a real player
		// UUID.
		nbt.method_10566(player.toString(), list);
		class_26 data = new class_26(world.resolve("data"));
		data.method_17924(new class_18.class_8645<>(() -> new class_18() {
			@Override
			public class_2487 method_75(class_2487 ignored, class_7225.class_7874 lookup) {
				return nbt;
			}
		}, null, null), DiscoveryState.FILE_ID).method_80();
		data.save();
		MinecraftServer server = ExampleServer.server(world);
		// Only the bad key is dropped: the real player still has its one region.
		assertEquals(1, DiscoveryState.get(server).count(player));
		server.stop();
	}

	@Test
	void sessionEndsOnDisconnectAndServerStop() throws Exception {
		config("{'checkIntervalTicks': 1, 'repeatAnnounce': true}");
		MinecraftServer server = ExampleServer.server(world);
		class_3222 alex = server.join("Alex", 0);
		titles(server, alex, 2);
		assertEquals(List.of(), titles(server, alex, 1));
		server.leave(alex);
		alex = server.join("Alex", 0);
		// After rejoining, the overworld is announced again even though it is stored.
		assertEquals(OVERWORLD, titles(server, alex, 1));
		titles(server, alex, 1);
		server.stop();
		server = ExampleServer.server(world);
		// A restart clears the same state, so the first check again announces the overworld.
		assertEquals(OVERWORLD, titles(server, server.join("Alex", 0), 1));
		server.stop();
	}
}

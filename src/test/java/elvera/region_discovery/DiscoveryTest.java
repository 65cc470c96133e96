/*
 * Drives the per-tick discovery check on the example world, whose biome strips and two-piece
 * village give known places to stand, and checks the titles, sounds and stored keys that follow.
 * Each test starts a fresh server in a temp folder with Alex joined, then loads its config. The
 * config is read while the server runs, so changing it mid-test changes the next check. Every
 * title helper drains Alex's received messages, so each assertion sees only the ticks it ran.
 */
package elvera.region_discovery;

import static elvera.region_discovery.Host.config;
import static elvera.region_discovery.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import elvera.region_discovery.state.DiscoveryState;
import example.ExampleServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscoveryTest {
	private static final List<String> PLAINS = List.of("title: Plains (gold)"), VILLAGE = List.of("title: Village Plains (gold)");
	private MinecraftServer server;
	private class_3218 overworld;
	private class_3222 alex;

	@BeforeEach
	void start(@TempDir Path world) {
		server = ExampleServer.server(world);
		overworld = server.method_30002();
		alex = server.join("Alex", 0);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private List<String> ticks(int ticks) {
		return titles(server, alex, ticks);
	}

	/** Alex's titles over that many ticks at x 64 z in the overworld. */
	private List<String> at(double x, double z, int ticks) {
		alex.teleport(overworld, x, 64, z);
		return ticks(ticks);
	}

	@Test
	void firstCheckInABiomeAnnouncesAndStoresItOnce() throws Exception {
		// Dimensions are off, so the first check finds the biome; fadeInTicks 5 shows up as the
		// first number of the fade line, next to the default stay and fade-out.
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'fadeInTicks': 5, 'soundVolume': 0.5, 'soundPitch': 2.0}");
		alex.teleport(overworld, 50.5, 64, 0.25);
		server.tick();
		assertEquals(List.of("fade 5/50/20", "subtitle: New biome discovered", "title: Plains (gold)",
				"sound minecraft:ui.toast.challenge_complete at 50.5 64.0 0.25 volume 0.5 pitch 2.0"), ExampleServer.received(alex));
		assertEquals(Set.of("biome|minecraft:plains"), DiscoveryState.get(server).getAll(alex.method_5667()));
		// On the next check the same biome is already stored and repeatAnnounce is off, so nothing
		// is sent.
		server.tick();
		assertEquals(List.of(), ExampleServer.received(alex));
	}

	@Test
	void oneRegionPerCheckDimensionThenStructureThenBiome() throws Exception {
		config("{'checkIntervalTicks': 1}");
		// Inside the first village piece, on plains, successive checks give the dimension, then
		// the village, then the plains, then nothing.
		assertEquals(List.of("title: Overworld (gold)"), at(5, 105, 1));
		assertEquals(VILLAGE, ticks(1));
		assertEquals(PLAINS, ticks(1));
		assertEquals(List.of(), ticks(1));
	}

	@Test
	void structureFromStartsOrReferencesAndInsideAPieceWhenRequired() throws Exception {
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'announceBiomes': false, 'repeatAnnounce': true}");
		assertEquals(VILLAGE, at(5, 105, 1)); // the start's chunk
		assertEquals(List.of(), at(25, 300, 1)); // out
		assertEquals(VILLAGE, at(25, 105, 1)); // back: the box but no piece, in a chunk the structure only reaches into
		// Staying in the same structure is no change, so even repeatAnnounce sends nothing.
		assertEquals(List.of(), ticks(1));
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'announceBiomes': false, 'repeatAnnounce': true, 'structuresRequireInside': true}");
		assertEquals(List.of(), ticks(1));
		assertEquals(VILLAGE, at(45, 105, 1)); // the second piece
	}

	@Test
	void knownRegionIsAnnouncedAgainOnlyOnChangeWithRepeatAnnounce() throws Exception {
		config("{'checkIntervalTicks': 1, 'announceDimensions': false}");
		assertEquals(PLAINS, ticks(1));
		assertEquals(List.of("title: Forest (gold)"), at(150, 0, 1));
		// Both biomes are known and repeatAnnounce is off, so moving between them is silent.
		assertEquals(List.of(), at(50, 0, 1));
		assertEquals(List.of(), at(150, 0, 1));
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'repeatAnnounce': true}");
		// Turning repeatAnnounce on does not re-announce the forest Alex is standing in; the move
		// back to plains does.
		assertEquals(List.of(), ticks(2));
		assertEquals(PLAINS, at(50, 0, 2));
	}

	@Test
	void ignoreListsSwitchesAndEnabledLeaveRegionsOut() throws Exception {
		alex.teleport(overworld, 5, 64, 105);
		config("{'checkIntervalTicks': 1, 'enabled': false}");
		assertEquals(List.of(), ticks(2));
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'announceStructures': false, 'announceBiomes': false}");
		assertEquals(List.of(), ticks(2));
		// With the dimension namespace and the village ignored, the plains biome is all that
		// remains.
		config("{'checkIntervalTicks': 1, 'ignoredDimensions': ['minecraft:*'], 'ignoredStructures': ['minecraft:village_plains']}");
		assertEquals(PLAINS, ticks(2));
		assertEquals(List.of(), at(210, 0, 2)); // river, ignored by default
	}

	@Test
	void spectatorsAreSkippedAndTheFirstJoinCanBeSilent() throws Exception {
		config("{'checkIntervalTicks': 1, 'silentFirstJoin': true}");
		alex.spectator = true;
		assertEquals(List.of(), ticks(2));
		assertEquals(0, DiscoveryState.get(server).count(alex.method_5667()));
		alex.spectator = false;
		// With silentFirstJoin the regions at the join spot are stored without any title, while
		// the later move to the forest is announced.
		assertEquals(List.of(), ticks(2));
		assertEquals(Set.of("dimension|minecraft:overworld", "biome|minecraft:plains"), DiscoveryState.get(server).getAll(alex.method_5667()));
		assertEquals(List.of("title: Forest (gold)"), at(150, 0, 1));
	}

	@Test
	void eachPlayerIsCheckedOncePerIntervalAtItsOffset() throws Exception {
		config("{'checkIntervalTicks': 5}");
		class_3222 bob = server.join("Bob", 0);
		List<String> checks = new ArrayList<>();
		// Worked through for interval 5: Alex (id 1) is checked at ticks 4 and 9, and Bob (id 2)
		// at ticks 3 and 8. Each of these checks finds a new region, so a nonempty inbox marks a
		// check.
		for (int tick = 1; tick <= 10; tick++) {
			server.tick();
			for (class_3222 player : List.of(alex, bob)) {
				if (!ExampleServer.received(player).isEmpty()) {
					checks.add(player.method_7334().getName() + " " + tick);
				}
			}
		}
		// entity ids 1 and 2: checked where tick + id is a multiple of 5
		assertEquals(List.of("Bob 3", "Alex 4", "Bob 8", "Alex 9"), checks);
	}

	@Test
	void chatLineAndNoSoundForAnUnknownId() throws Exception {
		// An id that names no sound gives no sound line and does not stop the rest;
		// broadcastToChat adds the chat line.
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'broadcastToChat': true, 'soundId': 'minecraft:no_such_sound'}");
		server.tick();
		assertEquals(List.of("fade 10/50/20", "subtitle: New biome discovered", "title: Plains (gold)", "chat: Discovered: Plains"),
				ExampleServer.received(alex));
		config("{'checkIntervalTicks': 1, 'announceDimensions': false, 'soundId': 'Not An Id'}");
		alex.teleport(overworld, 150, 64, 0);
		server.tick();
		assertEquals(List.of("fade 10/50/20", "subtitle: New biome discovered", "title: Forest (gold)"), ExampleServer.received(alex));
	}

	@Test
	void faultForOnePlayerLeavesTheOthersChecked() throws Exception {
		config("{'checkIntervalTicks': 1}");
		// Broken is teleported to a null world, yet Alex still gets his Overworld title, so one
		// player's fault does not stop the others' checks.
		server.join("Broken", 0).teleport(null, 0, 0, 0);
		Collections.reverse(server.method_3760().method_14571());
		assertEquals(List.of("title: Overworld (gold)"), ticks(1));
	}
}

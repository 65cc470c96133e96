/*
 * Runs the rd and regiondiscovery commands on the example server and checks each command's return
 * value together with the text its sender got. The senders are a level-0 player, a level-2 player
 * and a level-4 console. Each test builds a fresh server in its own temp world after loading a
 * one-tick config. The first config call also starts the mod once, through Host's static block.
 * The run helper drains the player's received messages, so every assertion sees only what that one
 * line produced.
 */
package elvera.region_discovery;

import static elvera.region_discovery.Host.config;
import static elvera.region_discovery.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import elvera.region_discovery.config.DiscoveryConfig;
import elvera.region_discovery.state.DiscoveryState;
import example.ExampleServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {
	private final List<String> consoleOutput = new ArrayList<>();
	private MinecraftServer server;
	private class_2168 console;
	private class_3222 alex, op;

	@BeforeEach
	void start(@TempDir Path world) throws Exception {
		config("{'checkIntervalTicks': 1}");
		server = ExampleServer.server(world);
		// A level-4 source with no player; its feedback lines are collected, in order, in
		// consoleOutput.
		console = new class_2168(server, null, 4, text -> consoleOutput.add(text.getString()));
		alex = server.join("Alex", 0);
		op = server.join("Op", 2);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Runs the line as that player and gives its result, then what the player was told. */
	private List<Object> run(class_3222 player, String line) {
		List<Object> result = new ArrayList<>(List.of(server.run(server.source(player), line)));
		result.addAll(ExampleServer.received(player));
		return result;
	}

	@Test
	void listAndCountForOneselfOrANamedPlayer() {
		assertEquals(List.of(0, "chat: Alex has not discovered any regions yet."), run(alex, "rd list"));
		DiscoveryState state = DiscoveryState.get(server);
		// Adding to the stored state directly skips the ticks a real discovery would need.
		for (String key : List.of("structure|minecraft:village_plains", "biome|minecraft:plains", "raw", "cave|minecraft:lush")) {
			state.add(alex.method_5667(), key);
		}
		// Known biome and structure keys are shown by name and the others verbatim, sorted
		// ignoring case: cave, Plains, raw, Village Plains.
		List<Object> list = List.of(4, "chat: Alex has discovered 4 regions:", "chat:  - cave|minecraft:lush", "chat:  - Plains",
				"chat:  - raw", "chat:  - Village Plains");
		assertEquals(list, run(alex, "regiondiscovery list"));
		assertEquals(list, run(op, "rd list Alex"));
		assertEquals(List.of(4, "chat: Alex has discovered 4 regions."), run(alex, "rd count"));
		assertEquals(4, server.run(console, "regiondiscovery count Alex"));
		// Naming another player needs a level Alex lacks, so that branch is absent and the line is
		// unknown.
		assertEquals(List.of(0, "chat: Unknown or incomplete command: rd list Op"), run(alex, "rd list Op"));
		assertEquals(List.of(0, "chat: Unknown or incomplete command: rd count Op"), run(alex, "rd count Op"));
		assertEquals(List.of(0, "chat: No player was found"), run(op, "rd count Nobody"));
		// From the console these forms need a player, so each returns 0 and prints the error
		// collected below.
		for (String line : List.of("rd list", "rd count", "rd reset")) {
			assertEquals(0, server.run(console, line));
		}
		assertEquals(List.of("Alex has discovered 4 regions.", "A player is required to run this command here",
				"A player is required to run this command here", "A player is required to run this command here"), consoleOutput);
	}

	@Test
	void resetAndResetAllNeedTheirLevelsAndForgetDiscoveries() {
		// Two checks each store overworld and plains, one region per check, so both players hold
		// 2.
		titles(server, alex, 2);
		titles(server, op, 2);
		assertEquals(0, server.run(server.source(alex), "rd reset"));
		assertEquals(List.of(1, "chat: Reset the discoveries of Alex."), run(op, "rd reset Alex"));
		assertEquals(List.of(0, 2), List.of(DiscoveryState.get(server).count(alex.method_5667()), DiscoveryState.get(server).count(op.method_5667())));
		// Only the dimension comes back on the next check, since each check announces one region.
		assertEquals(List.of("title: Overworld (gold)"), titles(server, alex, 1));
		// Op's level 2 is enough for reset Alex but not for resetall, which the level-4 console
		// may run.
		assertEquals(0, server.run(server.source(op), "rd resetall"));
		assertEquals(1, server.run(console, "regiondiscovery resetall"));
		assertEquals(List.of(0, 0), List.of(DiscoveryState.get(server).count(alex.method_5667()), DiscoveryState.get(server).count(op.method_5667())));
		assertEquals(List.of("title: Overworld (gold)"), titles(server, op, 1));
	}

	@Test
	void reloadTakesAChangedFileWithoutARestart() throws Exception {
		// The file is changed without being loaded, so the running config keeps 1 until a reload.
		java.nio.file.Files.writeString(Host.CONFIG, "{\"checkIntervalTicks\": 7}");
		assertEquals(List.of(0, "chat: Unknown or incomplete command: rd reload"), run(alex, "rd reload"));
		assertEquals(1, DiscoveryConfig.get().checkIntervalTicks);
		assertEquals(List.of(1, "chat: Region Discovery config reloaded."), run(op, "rd reload"));
		assertEquals(7, DiscoveryConfig.get().checkIntervalTicks);
	}
}

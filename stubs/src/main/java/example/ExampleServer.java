// Example host: plays the Fabric server's part (starts the mod, ticks, players, commands) on a small fixed world.
package example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_5250;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ExampleServer {

	public static void main(String[] args) {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		MinecraftServer server = server(Path.of("world"));
		Map<String, class_3222> players = new HashMap<>();
		class_2168 console = new class_2168(server, null, 4, text -> System.out.println("[console] " + text.getString()));
		Scanner in = new Scanner(System.in);
		// Unlike a dedicated server's console, where each line is a command, only lines starting
		// with 'console:' run as console commands here.
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] words = line.split(" +");
			if (line.equals("stop")) {
				break;
			} else if (words[0].equals("join")) {
				players.put(words[1], server.join(words[1], words.length > 2 && words[2].equals("op") ? 4 : 0));
			} else if (words[0].equals("tp")) {
				class_3218 world = words.length > 5 ? server.world(words[5]) : server.method_30002();
				players.get(words[1]).teleport(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			} else if (words[0].equals("tick")) {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					server.tick();
				}
			} else if (words[0].equals("spectator")) {
				players.get(words[1]).spectator = !players.get(words[1]).spectator;
			} else if (words[0].equals("leave")) {
				server.leave(players.remove(words[1]));
			} else if (words[0].equals("console:")) {
				server.run(console, line.substring(8).trim());
			} else if (words[0].endsWith(":") && players.containsKey(words[0].replace(":", ""))) {
				server.run(server.source(players.get(words[0].replace(":", ""))), line.substring(words[0].length()).trim());
			} else if (!line.isEmpty()) {
				System.out.println("Unknown line: " + line);
			}
			players.values().forEach(player -> received(player).forEach(what ->
					System.out.println("[" + player.method_7334().getName() + "] " + what)));
		}
		server.stop();
	}

	/** The stand-in server on that world folder, with the example's world. */
	public static MinecraftServer server(Path folder) {
		// The biomes and village are placed by hand below instead of being generated from a seed.
		MinecraftServer server = new MinecraftServer(folder);
		// Overworld: plains (default) x < 100, forest x 100..199, river x 200..219, desert x >= 220.
		class_3218 overworld = server.method_30002();
		overworld.addBiome("minecraft:forest", new class_3341(100, -64, -1000, 199, 319, 1000));
		overworld.addBiome("minecraft:river", new class_3341(200, -64, -1000, 219, 319, 1000));
		overworld.addBiome("minecraft:desert", new class_3341(220, -64, -1000, 1000, 319, 1000));
		// A village of two pieces in the plains; x 16..39 between them is in its box but in no piece.
		overworld.addStructure("minecraft:village_plains", new class_3341(0, 60, 100, 15, 80, 115),
				new class_3341(40, 60, 100, 55, 80, 115));
		server.world("minecraft:the_nether").defaultBiome = "minecraft:nether_wastes";
		return server;
	}

	/** What the player received since last asked, as text. */
	public static List<String> received(class_3222 player) {
		List<String> lines = new ArrayList<>();
		for (Object received : player.received) {
			String what;
			if (received instanceof class_5905 fade) {
				what = "fade " + fade.fadeIn() + "/" + fade.stay() + "/" + fade.fadeOut();
			} else if (received instanceof class_5903 subtitle) {
				what = "subtitle: " + subtitle.text().getString();
			} else if (received instanceof class_5904 title) {
				class_5250 text = (class_5250) title.text();
				what = "title: " + text.getString() + (text.color != null ? " (" + text.color.colorName + ")" : "");
			} else if (received instanceof class_2767 sound) {
				what = "sound " + class_7923.field_41172.method_10221(sound.sound().value()) + " at " + sound.x() + " " + sound.y() + " " + sound.z()
						+ " volume " + sound.volume() + " pitch " + sound.pitch();
			} else {
				what = "chat: " + ((class_2561) received).getString();
			}
			lines.add(what);
		}
		player.received.clear();
		return lines;
	}
}

// Stand-in for Minecraft's MinecraftServer: a world folder, its worlds, the online players, ticks and commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	/**
	 * Commands are registered once, when the server is made; Minecraft registers them again on
	 * each data pack reload.
	 */
	public final class_2170 commands = new class_2170();
	private final Path folder;
	private final Map<String, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 players = new class_3324(new ArrayList<>());
	private int ticks, entityIds;

	public MinecraftServer(Path folder) {
		this.folder = folder;
	}

	/** The world of that dimension, made on first use. */
	public class_3218 world(String dimension) {
		return worlds.computeIfAbsent(dimension, id -> new class_3218(id, id.equals("minecraft:overworld")
				? folder.resolve("data") : folder.resolve("dimensions").resolve(id.replace(':', '/')).resolve("data")));
	}

	public class_3222 join(String name, int permissionLevel) {
		class_3222 player = new class_3222(name, permissionLevel, ++entityIds, method_30002());
		players.method_14571().add(player);
		return player;
	}

	public void leave(class_3222 player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
		players.method_14571().remove(player);
	}

	/**
	 * Only counts and fires end-of-tick; no worlds are ticked.
	 */
	public void tick() {
		ticks++;
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public int run(class_2168 source, String command) {
		return commands.execute(source, command);
	}

	public class_2168 source(class_3222 player) {
		return new class_2168(this, player, player.permissionLevel, text -> player.method_7353(text, false));
	}

	/** Saves the worlds' persistent states, then tells the mods. */
	public void stop() {
		worlds.values().forEach(world -> world.method_17983().save());
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}

	public int method_3780() {
		return ticks;
	}

	public class_3324 method_3760() {
		return players;
	}

	public class_3218 method_30002() {
		return world("minecraft:overworld");
	}
}

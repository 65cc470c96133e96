// Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	/** The game folder; the working folder unless the host sets another. */
	public Path gameDir = Path.of("");
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the mods' fabric.mod.json", e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Gives the raw fabric.mod.json objects; Fabric Loader has no such method and gives
	 * ModContainer objects through getAllMods.
	 */
	public List<JsonObject> mods() {
		return mods;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public boolean isModLoaded(String id) {
		return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
	}

	/** New instances of the classes the mods list under entrypoints.<key>. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all != null && all.has(key)) {
				for (JsonElement name : all.getAsJsonArray(key)) {
					try {
						// Takes only class names with a public no-argument constructor; Fabric
						// Loader also accepts Class::member references.
						entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Cannot make entrypoint " + name, e);
					}
				}
			}
		}
		return entrypoints;
	}
}

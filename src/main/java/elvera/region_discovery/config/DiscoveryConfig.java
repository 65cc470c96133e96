package elvera.region_discovery.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import elvera.region_discovery.Region_discovery;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

/**
 * Zentrale Konfiguration des Mods. Wird als JSON unter config/region_discovery.json gespeichert.
 */
public class DiscoveryConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * load replaces this object wholesale, so callers should use get() each time instead of
	 * keeping a reference.
	 */
	private static DiscoveryConfig INSTANCE = new DiscoveryConfig();

	// --- Allgemein ---
	/** Master-Schalter fuer das gesamte Mod. */
	public boolean enabled = true;
	/** Wie oft (in Ticks, 20 Ticks = 1 Sekunde) der Server die Spieler-Position prueft. */
	public int checkIntervalTicks = 20;
	/** Spectators loesen keine Ankuendigung aus. */
	public boolean ignoreSpectators = true;
	/** Beim ersten Server-Join keine Ankuendigung anzeigen. */
	public boolean silentFirstJoin = false;
	/** Bereits entdeckte Bereiche erneut ankuendigen. */
	public boolean repeatAnnounce = false;

	// --- Was wird erkannt ---
	public boolean announceDimensions = true;
	public boolean announceStructures = true;
	public boolean announceBiomes = true;
	/** Strukturen erst entdecken, wenn der Spieler sich darin befindet. */
	public boolean structuresRequireInside = false;

	// --- Darstellung ---
	/** Ankuendigungen zusaetzlich in die Chat-Leiste schreiben. */
	public boolean broadcastToChat = false;
	public int fadeInTicks = 10;
	public int stayTicks = 50;
	public int fadeOutTicks = 20;
	/** Name einer Chat-Farbe (z.B. GOLD, AQUA) fuer den Titel. */
	public String titleColor = "GOLD";

	// --- Sound ---
	public boolean playSound = true;
	/** Sound-Event-ID, z.B. minecraft:ui.toast.challenge_complete. */
	public String soundId = "minecraft:ui.toast.challenge_complete";
	public float soundVolume = 0.6f;
	public float soundPitch = 1.0f;

	// --- Ausnahmen ---
	/** Dimensionen wie minecraft:overworld (Eintrag "minecraft:*" deaktiviert einen ganzen Namespace). */
	public List<String> ignoredDimensions = new ArrayList<>();
	/** Strukturen wie minecraft:village_desert oder minecraft:* fuer einen ganzen Namespace. */
	public List<String> ignoredStructures = new ArrayList<>();
	public List<String> ignoredBiomes = new ArrayList<>(List.of(
			"minecraft:river",
			"minecraft:beach",
			"minecraft:stony_shore"));

	public static DiscoveryConfig get() {
		return INSTANCE;
	}

	private static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve("region_discovery.json");
	}

	/**
	 * A missing file keeps the current instance and writes it out. A read or parse error resets to
	 * defaults and leaves the file as it is, so the user can fix it. An empty file or a JSON null
	 * leaves the current instance unchanged.
	 */
	public static void load() {
		Path file = path();
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				// Gson builds the object through the no-arg constructor, so fields missing from
				// the JSON keep their initializer values.
				DiscoveryConfig loaded = GSON.fromJson(reader, DiscoveryConfig.class);
				if (loaded != null) {
					INSTANCE = loaded;
					INSTANCE.sanitize();
				}
			} catch (Exception exception) {
				Region_discovery.LOGGER.error("Config konnte nicht gelesen werden, nutze Standardwerte.", exception);
				INSTANCE = new DiscoveryConfig();
				return;
			}
		}
		// Runs unless the file could not be read, so fields added later appear in the file and
		// sanitized values are written back.
		save();
	}

	public static void save() {
		Path file = path();
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				GSON.toJson(INSTANCE, writer);
			}
		} catch (IOException exception) {
			Region_discovery.LOGGER.error("Config konnte nicht geschrieben werden.", exception);
		}
	}

	/** Faengt unsinnige Werte aus manuell bearbeiteten JSON-Dateien ab. */
	private void sanitize() {
		// Only lower bounds are enforced. For example, checkIntervalTicks 0 becomes 1 and
		// stayTicks -5 becomes 1, but there is no upper limit.
		if (checkIntervalTicks < 1) checkIntervalTicks = 1;
		if (fadeInTicks < 0) fadeInTicks = 0;
		if (stayTicks < 1) stayTicks = 1;
		if (fadeOutTicks < 0) fadeOutTicks = 0;
		if (ignoredDimensions == null) ignoredDimensions = new ArrayList<>();
		if (ignoredStructures == null) ignoredStructures = new ArrayList<>();
		if (ignoredBiomes == null) ignoredBiomes = new ArrayList<>();
		if (soundId == null || soundId.isBlank()) soundId = "minecraft:ui.toast.challenge_complete";
		if (titleColor == null || titleColor.isBlank()) titleColor = "GOLD";
		// Root locale, so case in the file does not matter and the result is the same under every
		// default locale.
		titleColor = titleColor.toUpperCase(Locale.ROOT);
	}

	/** True, wenn das Objekt durch einen Eintrag gesperrt ist; "namespace:*" sperrt alles des Namespace. */
	public boolean isIgnored(List<String> list, class_2960 id) {
		// A null or empty list ignores nothing.
		if (list == null || list.isEmpty()) {
			return false;
		}
		String full = id.toString();
		for (String entry : list) {
			if (entry == null || entry.isBlank()) {
				continue;
			}
			// Entries are trimmed, and both checks below ignore case.
			entry = entry.trim();
			if (entry.equalsIgnoreCase(full)) {
				return true;
			}
			// For example, "minecraft:*" strips to "minecraft" and is compared, ignoring case,
			// with the id's namespace.
			if (entry.endsWith(":*") && id.method_12836().equalsIgnoreCase(entry.substring(0, entry.length() - 2))) {
				return true;
			}
		}
		return false;
	}
}

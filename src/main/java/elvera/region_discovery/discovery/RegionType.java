package elvera.region_discovery.discovery;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * Die drei Arten von Regionen, die dieser Mod erkennt. Enthaelt die
 * Sprachschluessel, unter denen die Bildschirmmeldung zu finden ist.
 */
public enum RegionType {
    DIMENSION("dimension"),
    STRUCTURE("structure"),
    BIOME("biome");

    private final String key;

    RegionType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /** Eindeutiger Schluessel, der Entdeckungen dieser Art gegeneinander trennt. */
    public String storageKey(class_2960 id) {
        // Produces type|namespace:path. Stored keys depend on the key strings, so renaming a type
        // orphans existing discoveries.
        return key + "|" + id;
    }

    /** Uebersetzbarer Name der Region. Biomnamen nutzen die Sprachschluessel des Spiels. */
    public class_5250 displayName(class_2960 id) {
        String fallback = prettify(id.method_12832());
        String translationKey = switch (this) {
            case DIMENSION -> "region_discovery.dimension." + id.method_12836() + "." + id.method_12832();
            case STRUCTURE -> "region_discovery.structure." + id.method_12836() + "." + id.method_12832();
            case BIOME -> "biome." + id.method_12836() + "." + id.method_12832();
        };
        // The prettified path is the fallback for a missing translation.
        return class_2561.method_48321(translationKey, fallback);
    }

    public class_5250 subtitle() {
        return class_2561.method_43471("region_discovery.subtitle." + key);
    }

    /** Macht aus "end_stone_cave" notfalls "End Stone Cave". */
    public static String prettify(String path) {
        // Only the first letter of each part is raised. "village/plains_house" becomes "Village
        // plains House". Empty parts from doubled underscores are skipped. If every part is empty,
        // the path is returned unchanged.
        String[] parts = path.replace('/', ' ').split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                sb.append(part.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return sb.length() == 0 ? path : sb.toString();
    }
}

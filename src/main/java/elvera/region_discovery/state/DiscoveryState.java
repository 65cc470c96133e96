package elvera.region_discovery.state;

import elvera.region_discovery.Region_discovery;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Speichert pro Spieler (UUID) die bereits entdeckten Regionen als persistente
 * {@link class_18} im Overworld-DataStorage.
 *
 * <p>Speicherformat: {@code <spieler-uuid>: [ "region_id", "region_id", ... ]}.
 * Wird bei jeder Aenderung als geaendert markiert ({@link #method_80()}).
 */
public class DiscoveryState extends class_18 {

    /** Dateiname (ohne .dat) im data/-Ordner der Overworld. */
    public static final String FILE_ID = "region_discovery";

    /** Spieler-UUID -> entdeckte Regions-IDs. */
    private final Map<UUID, Set<String>> discovered = new HashMap<>();

    /** Typ des persistenten States; abrufen per {@link #get}. */
    public static final class_18.class_8645<DiscoveryState> TYPE =
            new class_18.class_8645<>(
                    DiscoveryState::new,
                    DiscoveryState::fromNbt,
                    null // keine DataFixer-Version noetig
            );

    /** Liefert (und lazy anlegt) den zentralen Entdeckungs-State. */
    public static DiscoveryState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, FILE_ID);
    }

    // --- (De)Serialisierung ---

    private static DiscoveryState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        DiscoveryState state = new DiscoveryState();
        for (String key : nbt.method_10541()) {
            UUID uuid;
            try {
                // Keys that are not valid UUIDs are skipped, so their regions are dropped and are
                // gone after the next save.
                uuid = UUID.fromString(key);
            } catch (IllegalArgumentException e) {
                Region_discovery.LOGGER.warn("Ungueltige UUID in den Discovery-Daten: {}", key);
                continue;
            }
            // 8 = NBT-Typ String
            class_2499 list = nbt.method_10554(key, 8);
            Set<String> set = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                set.add(list.method_10608(i));
            }
            state.discovered.put(uuid, set);
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        for (Map.Entry<UUID, Set<String>> entry : discovered.entrySet()) {
            class_2499 list = new class_2499();
            for (String regionId : entry.getValue()) {
                list.add(class_2519.method_23256(regionId));
            }
            // The key uses the UUID string form that fromNbt parses back.
            nbt.method_10566(entry.getKey().toString(), list);
        }
        return nbt;
    }

    // --- Geschaeftslogik ---

    public boolean contains(UUID player, String regionId) {
        Set<String> set = discovered.get(player);
        return set != null && set.contains(regionId);
    }

    /**
     * Markiert eine Region als gefunden.
     *
     * @return true, wenn sie NEU entdeckt wurde (false = war bereits bekannt)
     */
    public boolean add(UUID player, String regionId) {
        // Marks the state dirty only for a new ID, so repeated discoveries trigger no extra save.
        boolean added = discovered.computeIfAbsent(player, k -> new HashSet<>()).add(regionId);
        if (added) {
            method_80();
        }
        return added;
    }

    /**
     * An empty set can come from an empty list in the loaded data, so checking for null alone is
     * not enough.
     */
    public boolean hasAny(UUID player) {
        Set<String> set = discovered.get(player);
        return set != null && !set.isEmpty();
    }

    /** Alle entdeckten Regions-IDs des Spielers (unveraenderliche Sicht). */
    public Set<String> getAll(UUID player) {
        Set<String> set = discovered.get(player);
        // The view is backed by the live set and shows later additions; callers cannot change it.
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }

    public int count(UUID player) {
        // Returns 0 for a player with no entry.
        return getAll(player).size();
    }

    public void reset(UUID player) {
        // Marks dirty only if the player had an entry, so resetting an unknown player causes no
        // save.
        if (discovered.remove(player) != null) {
            method_80();
        }
    }

    public void resetAll() {
        // Skips marking dirty when there is nothing to clear.
        if (!discovered.isEmpty()) {
            discovered.clear();
            method_80();
        }
    }
}

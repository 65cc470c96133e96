/*
 * Checks each online player on a staggered schedule, finds the dimension, structure and biome at
 * their position, and announces a region the first time it is seen. Per-player "last seen" keys
 * are kept in the static LAST_SEEN map, which lasts only for the running session; first-time
 * discoveries are stored in DiscoveryState. An announcement sends title packets and optionally a
 * chat line and a sound. It then notifies QuestlyBridge and fires DiscoveryEvents.DISCOVERED.
 * describeStorageKey turns a stored key back into a display name, and forgetPlayer, resetSession
 * and clear drop session entries.
 */
package elvera.region_discovery.discovery;

import elvera.region_discovery.Region_discovery;
import elvera.region_discovery.config.DiscoveryConfig;
import elvera.region_discovery.state.DiscoveryState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5138;
import net.minecraft.class_5250;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Erkennt, in welchen Regionen sich ein Spieler befindet, merkt sich das
 * Gelernte und gibt eine Titelmeldung aus, wenn eine Region zum ersten
 * Mal betreten wird.
 */
public final class DiscoveryTracker {
    /** Letzte wahrgenommene Region je Spieler, um pro Wechsel nur einmal zu reagieren. */
    private static final Map<UUID, Map<RegionType, String>> LAST_SEEN = new HashMap<>();

    private DiscoveryTracker() {
    }

    public static void onServerTick(MinecraftServer server) {
        DiscoveryConfig config = DiscoveryConfig.get();
        if (!config.enabled) {
            return;
        }
        // The interval is clamped to at least 1 so the modulo below never divides by zero. For
        // example, with interval 20, ticks 105 and player id 15, (105 + 15) % 20 is 0, so that
        // player is checked on this tick.
        int interval = Math.max(1, config.checkIntervalTicks);
        int ticks = server.method_3780();
        for (class_3222 player : server.method_3760().method_14571()) {
            /* Spieler auf verschiedene Tick-Slots verteilen, damit die Last
               gleichmaessig ueber den Intervall verteilt ist. */
            if ((ticks + player.method_5628()) % interval != 0) {
                continue;
            }
            // Exceptions are caught per player and logged, so one failing check does not stop the
            // loop for the remaining players.
            try {
                tickPlayer(server, player, config);
            } catch (Exception e) {
                Region_discovery.LOGGER.error("Fehler bei der Regionspruefung fuer {}", player.method_7334().getName(), e);
            }
        }
    }

    /**
     * Candidates are added in the order dimension, structure, biome, and at most one is announced
     * per check. A first-time dimension therefore wins. Candidates after the announced one are not
     * stored, so they are still new and get their turn on a later check.
     */
    private static void tickPlayer(MinecraftServer server, class_3222 player, DiscoveryConfig config) {
        if (config.ignoreSpectators && player.method_7325()) {
            return;
        }
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();
        UUID uuid = player.method_5667();
        DiscoveryState state = DiscoveryState.get(server);

        /* Alle Regionen sammeln, in denen der Spieler gerade steht. */
        List<Candidate> candidates = new ArrayList<>(3);
        class_2960 dimensionId = world.method_27983().method_29177();
        if (config.announceDimensions && !config.isIgnored(config.ignoredDimensions, dimensionId)) {
            candidates.add(new Candidate(RegionType.DIMENSION, dimensionId));
        }
        class_2960 structureId = config.announceStructures ? findStructure(world, pos, config) : null;
        if (structureId != null && !config.isIgnored(config.ignoredStructures, structureId)) {
            candidates.add(new Candidate(RegionType.STRUCTURE, structureId));
        }
        class_2960 biomeId = config.announceBiomes ? findBiome(world, pos) : null;
        if (biomeId != null && !config.isIgnored(config.ignoredBiomes, biomeId)) {
            candidates.add(new Candidate(RegionType.BIOME, biomeId));
        }

        // The map is created lazily for each player. It stays until forgetPlayer, resetSession or
        // clear removes it.
        Map<RegionType, String> lastSeen = LAST_SEEN.computeIfAbsent(uuid, k -> new EnumMap<>(RegionType.class));
        /* Sobald eine Struktur verlassen wurde, kann sie beim naechsten
           Betreten erneut erkannt werden. */
        if (structureId == null) {
            // Only the structure entry is cleared here; dimension and biome entries stay until a
            // new key replaces them.
            lastSeen.remove(RegionType.STRUCTURE);
        }

        // hasAny is false only while the player has no stored discoveries. Everything is stored on
        // this pass, so later checks take the normal path.
        if (config.silentFirstJoin && !state.hasAny(uuid)) {
            /* Erster Kontakt: alles still lernen, kein Ping nach dem Beitreten. */
            for (Candidate candidate : candidates) {
                state.add(uuid, candidate.storageKey());
                lastSeen.put(candidate.type(), candidate.storageKey());
            }
            return;
        }

        for (Candidate candidate : candidates) {
            String key = candidate.storageKey();
            // A missing previous key counts as changed. lastSeen is updated before the first-time
            // check, so the new key is recorded even when nothing is announced.
            boolean changed = !key.equals(lastSeen.get(candidate.type()));
            lastSeen.put(candidate.type(), key);
            boolean firstTime = !state.contains(uuid, key);

            // A new region is always announced, whether or not repeatAnnounce is set. Repeats
            // apply only to known regions. For example, with repeatAnnounce on, walking plains to
            // forest to plains announces plains again because it differs from forest.
            if (firstTime) {
                state.add(uuid, key);
                announce(player, candidate, config);
                /* Hoechstens eine Region pro Pruefung melden. */
                return;
            }
            if (config.repeatAnnounce && changed) {
                announce(player, candidate, config);
                return;
            }
        }
    }

    /**
     * Returns null when the biome entry yields no registry key.
     */
    private static class_2960 findBiome(class_3218 world, class_2338 pos) {
        class_6880<class_1959> entry = world.method_23753(pos);
        return entry.method_40230().map(key -> key.method_29177()).orElse(null);
    }

    /**
     * Sucht eine gueltige Struktur an der Position und liefert ihre ID,
     * oder {@code null}, wenn keine gefunden wurde.
     */
    private static class_2960 findStructure(class_3218 world, class_2338 pos, DiscoveryConfig config) {
        class_2791 chunk = world.method_22350(pos);
        /* Starts und Referenzen des Chunks als moegliche Strukturen sammeln. */
        Set<class_3195> candidates = new HashSet<>();
        candidates.addAll(chunk.method_12016().keySet());
        candidates.addAll(chunk.method_12179().keySet());
        // Returns early when the chunk has neither starts nor references, before any registry
        // lookup.
        if (candidates.isEmpty()) {
            return null;
        }

        class_5138 accessor = world.method_27056();
        class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
        // The candidates are iterated in HashSet order. When several structures qualify, the code
        // does not define which one is returned.
        for (class_3195 structure : candidates) {
            class_3449 start = accessor.method_28388(pos, structure);
            // Skips a null start and a start with no pieces.
            if (start == null || !start.method_16657()) {
                continue;
            }
            // The position must lie in the box of at least one piece.
            if (config.structuresRequireInside && !isInsideAnyPiece(start, pos)) {
                continue;
            }
            // A structure without a registry id is skipped, and the search goes on with the next
            // candidate.
            class_2960 id = registry.method_10221(structure);
            if (id != null) {
                return id;
            }
        }
        return null;
    }

    /**
     * Returns true on the first piece whose box contains the position. A start with no pieces
     * yields false.
     */
    private static boolean isInsideAnyPiece(class_3449 start, class_2338 pos) {
        for (class_3443 piece : start.method_14963()) {
            if (piece.method_14935().method_14662(pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The timing packet is sent before subtitle and title. An exception from the bridge or from a
     * listener reaches the catch in onServerTick. In the first-time path the key is already stored
     * by then, so it is not announced again.
     */
    private static void announce(class_3222 player, Candidate candidate, DiscoveryConfig config) {
        class_5250 name = candidate.type().displayName(candidate.id());
        // An unknown color name gives null, so the name keeps its default style.
        class_124 color = class_124.method_533(config.titleColor);
        if (color != null) {
            name = name.method_27692(color);
        }

        player.field_13987.method_14364(new class_5905(config.fadeInTicks, config.stayTicks, config.fadeOutTicks));
        player.field_13987.method_14364(new class_5903(candidate.type().subtitle()));
        player.field_13987.method_14364(new class_5904(name));
        if (config.broadcastToChat) {
            player.method_7353(class_2561.method_43469("region_discovery.chat.discovered", name), false);
        }
        if (config.playSound) {
            playDiscoverySound(player, config);
        }
        QuestlyBridge.notifyDiscovery(player, candidate.storageKey());
        DiscoveryEvents.DISCOVERED.invoker().onRegionDiscovered(player, candidate.type(), candidate.storageKey());
    }

    private static void playDiscoverySound(class_3222 player, DiscoveryConfig config) {
        // An unparsable id or an unregistered sound skips the sound silently, and the rest of the
        // announcement still happens.
        class_2960 soundId = class_2960.method_12829(config.soundId);
        if (soundId == null) {
            return;
        }
        class_3414 sound = class_7923.field_41172.method_10223(soundId);
        if (sound == null) {
            return;
        }
        /* Nur der entdeckende Spieler hoert es. */
        player.field_13987.method_14364(new class_2767(class_6880.method_40223(sound), class_3419.field_15248,
                player.method_23317(), player.method_23318(), player.method_23321(), config.soundVolume,
                config.soundPitch, player.method_59922().method_43055()));
    }

    /**
     * Vergisst die Session eines Spielers.
     */
    public static void forgetPlayer(UUID uuid) {
        // Removes only the session keys, not the stored discoveries. Afterwards every candidate
        // counts as changed, which matters only when repeatAnnounce is on.
        LAST_SEEN.remove(uuid);
    }

    /**
     * Drops the session entries of all players at once.
     */
    public static void clear() {
        LAST_SEEN.clear();
    }

    /**
     * Setzt die Session eines Spielers zurueck.
     */
    public static void resetSession(UUID uuid) {
        // Same removal as forgetPlayer: stored discoveries stay, and only the changed check starts
        // over.
        LAST_SEEN.remove(uuid);
    }

    /**
     * Pairs a type with a region id. For example, BIOME with minecraft:plains gives the key
     * "biome|minecraft:plains".
     */
    private record Candidate(RegionType type, class_2960 id) {
        String storageKey() {
            return type.storageKey(id);
        }
    }

    /**
     * Gibt aus einem gespeicherten Schluessel den lesbaren Namen zurueck.
     */
    public static class_2561 describeStorageKey(String storageKey) {
        // Splits at the first '|'. A key with no separator, an unparsable id or an unknown type
        // falls back to the raw key as literal text. The type part is lowercased before comparing,
        // so "BIOME|minecraft:plains" still resolves to the biome name.
        int split = storageKey.indexOf('|');
        if (split < 0) {
            return class_2561.method_43470(storageKey);
        }
        String typeKey = storageKey.substring(0, split);
        class_2960 id = class_2960.method_12829(storageKey.substring(split + 1));
        if (id == null) {
            return class_2561.method_43470(storageKey);
        }
        for (RegionType type : RegionType.values()) {
            if (type.key().equals(typeKey.toLowerCase(Locale.ROOT))) {
                return type.displayName(id);
            }
        }
        return class_2561.method_43470(storageKey);
    }
}

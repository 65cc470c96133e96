package elvera.region_discovery.discovery;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

/**
 * Events, um andere Mods auf entdeckte Regionen reagieren zu lassen
 * (z.B. um Quest-Fortschritt einzutragen).
 */
public final class DiscoveryEvents {
    private DiscoveryEvents() {
    }

    /**
     * Wird gefeuert, wenn einem Spieler eine Region gemeldet wird.
     *
     * @param player     der Spieler.
     * @param type       der Typ der Region.
     * @param storageKey der eindeutige Schluessel der Region
     *                   (z.B. {@code biome|minecraft:plains}).
     */
    public static final Event<RegionDiscovered> DISCOVERED = EventFactory.createArrayBacked(RegionDiscovered.class,
            listeners -> (player, type, storageKey) -> {
                // Listeners run in registration order. One that throws skips the rest, and the
                // exception reaches the per-player catch in onServerTick, which logs it.
                for (RegionDiscovered listener : listeners) {
                    listener.onRegionDiscovered(player, type, storageKey);
                }
            });

    @FunctionalInterface
    public interface RegionDiscovered {
        void onRegionDiscovered(class_3222 player, RegionType type, String storageKey);
    }
}

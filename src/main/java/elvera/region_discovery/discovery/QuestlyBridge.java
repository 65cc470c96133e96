package elvera.region_discovery.discovery;

import elvera.region_discovery.Region_discovery;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Optionale Anbindung an Questly. Loest das Event
 * {@code QuestEvent.RegionDiscovered} aus, sobald eine Region
 * gemeldet wird. Gefeuert wird dabei immer der eindeutige Storage-Key
 * der Region (Typ + Identifier).
 *
 * <p>Aufgeloest wird die Bruecke per Reflection ueber Klassennamen. Ist
 * Questly nicht vorhanden oder die Schnittstelle hat sich geaendert, bleibt
 * nur eine Warnung - die Entdeckungen werden trotzdem ganz normal erkannt.
 */
final class QuestlyBridge {
    /**
     * resolved is set before the lookup runs, so lookup happens once and a failed lookup is never
     * retried.
     */
    private static boolean resolved = false;
    private static Method fireEvent;
    private static Constructor<?> regionDiscoveredConstructor;

    private QuestlyBridge() {
    }

    static void notifyDiscovery(class_3222 player, String storageKey) {
        if (!resolved) {
            resolve();
        }
        // Both are null when Questly is absent or the lookup failed, and the call then does
        // nothing.
        if (fireEvent == null || regionDiscoveredConstructor == null) {
            return;
        }
        try {
            Object event = regionDiscoveredConstructor.newInstance(storageKey);
            // Static call with no target. A failure is logged for this key only and never
            // rethrown, so DiscoveryEvents still fires afterwards.
            fireEvent.invoke(null, player, event);
        } catch (Exception e) {
            Region_discovery.LOGGER.warn(
                    "Questly-Meldung fuer '{}' fehlgeschlagen, Region Discovery laeuft trotzdem normal weiter.",
                    storageKey, e);
        }
    }

    private static void resolve() {
        resolved = true;
        if (!FabricLoader.getInstance().isModLoaded("questly")) {
            return;
        }
        try {
            Class<?> apiClass = Class.forName("elvera.questly.api.QuestlyApi");
            Class<?> eventClass = Class.forName("elvera.questly.event.QuestEvent");
            Class<?> regionDiscoveredClass = Class.forName("elvera.questly.event.QuestEvent$RegionDiscovered");
            fireEvent = apiClass.getMethod("fireEvent", class_3222.class, eventClass);
            regionDiscoveredConstructor = regionDiscoveredClass.getConstructor(String.class);
            Region_discovery.LOGGER.info("Questly gefunden - Entdeckungen werden ab jetzt an Questly gemeldet.");
        } catch (Exception e) {
            Region_discovery.LOGGER.warn(
                    "Questly ist installiert, aber die erwartete API wurde nicht gefunden "
                            + "(vermutlich eine andere Questly-Version). Region-Discover-Quests bleiben "
                            + "ungefuellt.",
                    e);
            // Both are cleared because fireEvent may already be set when the constructor lookup
            // fails.
            fireEvent = null;
            regionDiscoveredConstructor = null;
        }
    }
}

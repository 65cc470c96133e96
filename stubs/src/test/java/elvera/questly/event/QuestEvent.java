// Stand-in for Questly's QuestEvent.
package elvera.questly.event;

public interface QuestEvent {

	record RegionDiscovered(String storageKey) implements QuestEvent {
	}
}

// Stand-in for Questly's QuestlyApi: keeps each fired event per player.
package elvera.questly.api;

import elvera.questly.event.QuestEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class QuestlyApi {
	public static final Map<UUID, List<QuestEvent>> FIRED = new HashMap<>();

	public static void fireEvent(class_3222 player, QuestEvent event) {
		FIRED.computeIfAbsent(player.method_5667(), uuid -> new ArrayList<>()).add(event);
	}
}

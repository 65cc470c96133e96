// Stand-in for Minecraft's Registry (class_2378): values by identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new HashMap<>();

	public T register(String id, T value) {
		// An invalid id is stored under a null key here; Minecraft rejects it.
		entries.put(class_2960.method_12829(id), value);
		return value;
	}

	public class_2960 method_10221(T value) {
		for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}

	public T method_10223(class_2960 id) {
		return entries.get(id);
	}
}

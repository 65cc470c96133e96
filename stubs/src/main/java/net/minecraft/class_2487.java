// Stand-in for Minecraft's NbtCompound (class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public Set<String> method_10541() {
		return entries.keySet();
	}

	/** The list under that key; empty when absent or not a list (element types are not checked). */
	public class_2499 method_10554(String key, int type) {
		return entries.get(key) instanceof class_2499 list ? list : new class_2499();
	}

	public class_2520 method_10566(String key, class_2520 element) {
		return entries.put(key, element);
	}
}

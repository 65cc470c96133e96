// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {

	/** The string at that index, or an empty string. */
	public String method_10608(int index) {
		return index < size() && get(index) instanceof class_2519 string ? string.value() : "";
	}
}

// Stand-in for Minecraft's StructureAccessor (class_5138) over a world's structure starts.
package net.minecraft;

import java.util.List;

public record class_5138(List<class_3449> starts) {

	/** The start of that structure whose box holds the position, else an empty start. */
	public class_3449 method_28388(class_2338 pos, class_3195 structure) {
		for (class_3449 start : starts) {
			if (start.structure() == structure && start.box().method_14662(pos)) {
				return start;
			}
		}
		return new class_3449(structure, List.of());
	}
}

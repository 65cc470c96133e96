// Stand-in for Minecraft's ServerWorld (class_3218): biomes by area with a default, structures as pieces' boxes,
// and its persistent states.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_3218 {
	public String defaultBiome = "minecraft:plains";
	private final class_5321<class_3218> key;
	private final Map<class_3341, String> biomes = new LinkedHashMap<>();
	private final List<class_3449> starts = new ArrayList<>();
	private final class_5455 registries = new class_5455();
	private final class_26 data;

	public class_3218(String dimension, Path dataFolder) {
		this.key = new class_5321<>(class_2960.method_12829(dimension));
		this.data = new class_26(dataFolder);
	}

	public void addBiome(String id, class_3341 area) {
		biomes.put(area, id);
	}

	/** Places a structure: its start is at its first piece. */
	public void addStructure(String id, class_3341... pieces) {
		class_3195 structure = method_30349().method_30530(class_7924.field_41246).register(id, new class_3195());
		starts.add(new class_3449(structure, Stream.of(pieces).map(class_3443::new).toList()));
	}

	public class_5321<class_3218> method_27983() {
		return key;
	}

	public class_6880<class_1959> method_23753(class_2338 pos) {
		String id = biomes.entrySet().stream().filter(e -> e.getKey().method_14662(pos)).map(Map.Entry::getValue)
				.findFirst().orElse(defaultBiome);
		// Each call makes a new Biome, so only the key identifies it; Minecraft returns the
		// registered entry.
		return new class_6880<>(new class_1959(), Optional.of(new class_5321<>(class_2960.method_12829(id))));
	}

	/** The chunk holding the position: starts in it, and references of the structures whose box reaches into it. */
	public class_2791 method_22350(class_2338 pos) {
		int minX = pos.x >> 4 << 4, minZ = pos.z >> 4 << 4;
		Map<class_3195, class_3449> startsHere = new HashMap<>(), references = new HashMap<>();
		for (class_3449 start : starts) {
			class_3341 first = start.method_14963().get(0).method_14935(), box = start.box();
			if (first.minX() >> 4 << 4 == minX && first.minZ() >> 4 << 4 == minZ) {
				startsHere.put(start.structure(), start);
			}
			if (box.minX() <= minX + 15 && box.maxX() >= minX && box.minZ() <= minZ + 15 && box.maxZ() >= minZ) {
				// References map to the start itself here; Minecraft's chunk keeps sets of packed
				// chunk positions instead.
				references.put(start.structure(), start);
			}
		}
		return new class_2791(startsHere, references);
	}

	public class_5138 method_27056() {
		return new class_5138(starts);
	}

	public class_5455 method_30349() {
		return registries;
	}

	public class_26 method_17983() {
		return data;
	}
}

// Stand-in for Minecraft's StructureStart (class_3449): a structure's pieces; its box is the box around them.
package net.minecraft;

import java.util.List;

public record class_3449(class_3195 structure, List<class_3443> method_14963) {

	public boolean method_16657() {
		return !method_14963.isEmpty();
	}

	public class_3341 box() {
		class_3341 box = method_14963.get(0).method_14935();
		for (class_3443 piece : method_14963) {
			class_3341 b = piece.method_14935();
			box = new class_3341(Math.min(box.minX(), b.minX()), Math.min(box.minY(), b.minY()), Math.min(box.minZ(), b.minZ()),
					Math.max(box.maxX(), b.maxX()), Math.max(box.maxY(), b.maxY()), Math.max(box.maxZ(), b.maxZ()));
		}
		return box;
	}
}

// Stand-in for Minecraft's StructurePiece (class_3443): its box.
package net.minecraft;

public record class_3443(class_3341 method_14935) {
}

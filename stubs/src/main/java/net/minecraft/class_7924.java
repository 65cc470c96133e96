// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_3195>> field_41246 = new class_5321<>(class_2960.method_12829("worldgen/structure"));
}

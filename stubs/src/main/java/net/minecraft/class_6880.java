// Stand-in for Minecraft's RegistryEntry (class_6880): a value and, when it came from a registry, its key.
package net.minecraft;

import java.util.Optional;

public record class_6880<T>(T value, Optional<class_5321<T>> method_40230) {

	public static <T> class_6880<T> method_40223(T value) {
		return new class_6880<>(value, Optional.empty());
	}
}

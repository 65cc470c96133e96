// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {

	static class_5250 method_43470(String literal) {
		return new class_5250(literal, null, null);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key, null);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(null, key, null, args);
	}

	static class_5250 method_48321(String key, String fallback) {
		return new class_5250(null, key, fallback);
	}
}

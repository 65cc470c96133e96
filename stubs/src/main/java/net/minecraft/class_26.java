// Stand-in for Minecraft's PersistentStateManager (class_26): states by id, kept as <folder>/<id>.dat.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
	private final Path folder;
	private final Map<String, class_18> states = new HashMap<>();

	public class_26(Path folder) {
		this.folder = folder;
	}

	/** The cached state, else the one read from its file, else a new one. */
	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
		return (T) states.computeIfAbsent(id, key -> {
			Path file = folder.resolve(id + ".dat");
			if (!Files.exists(file)) {
				return type.constructor().get();
			}
			try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
				// No registry lookup is passed, unlike Minecraft, which gives the world's; the
				// files hold Java-serialized compounds, not compressed NBT.
				return type.deserializer().apply((class_2487) in.readObject(), null);
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		});
	}

	/** Writes each dirty state. */
	public void save() {
		states.forEach((id, state) -> {
			if (!state.dirty) {
				return;
			}
			try {
				Files.createDirectories(folder);
				try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(id + ".dat")))) {
					out.writeObject(state.method_75(new class_2487(), null));
				}
				state.dirty = false;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}

// Stand-in for Minecraft's MutableText (class_5250): renders as the client would, with the mods' en_us.json.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
	private static Map<String, String> lang;

	private final String literal, key, fallback;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	public class_124 color;

	class_5250(String literal, String key, String fallback, Object... args) {
		this.literal = literal;
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public class_5250 method_27692(class_124 formatting) {
		color = formatting;
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder();
		if (literal != null) {
			sb.append(literal);
		} else {
			Object[] values = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
			// Formats with String.format; Minecraft accepts only %s, positional %1$s and %%, and
			// shows a malformed string as is rather than throwing.
			sb.append(String.format(lang().getOrDefault(key, fallback != null ? fallback : key), values));
		}
		siblings.forEach(sibling -> sb.append(sibling.getString()));
		return sb.toString();
	}

	private static synchronized Map<String, String> lang() {
		if (lang == null) {
			lang = new HashMap<>();
			for (JsonObject mod : FabricLoader.getInstance().mods()) {
				String file = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
				try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream(file)) {
					if (in != null) {
						new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
								.entrySet().forEach(entry -> lang.put(entry.getKey(), entry.getValue().getAsString()));
					}
				} catch (Exception e) {
					throw new IllegalStateException(file, e);
				}
			}
		}
		return lang;
	}
}

// Stand-in for Minecraft's ServerPlayerEntity (class_3222): name, permission level, world, position, spectator flag,
// and what it received (packets and chat texts) in order.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 {
	public final class_3244 field_13987 = new class_3244(this);
	public final List<Object> received = new ArrayList<>();
	public final int permissionLevel;
	public boolean spectator;
	private final GameProfile profile;
	private final int entityId;
	private final class_5819 random = new class_5819();
	private class_3218 world;
	private double x, y, z;

	public class_3222(String name, int permissionLevel, int entityId, class_3218 world) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.profile = new GameProfile(uuid, name);
		this.permissionLevel = permissionLevel;
		this.entityId = entityId;
		this.world = world;
	}

	public void teleport(class_3218 world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID method_5667() {
		return profile.getId();
	}

	public class_2561 method_5476() {
		return class_2561.method_43470(profile.getName());
	}

	public int method_5628() {
		return entityId;
	}

	public GameProfile method_7334() {
		return profile;
	}

	public boolean method_7325() {
		return spectator;
	}

	public class_3218 method_51469() {
		return world;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_5819 method_59922() {
		return random;
	}

	/**
	 * Ignores overlay; Minecraft shows overlay messages above the hotbar instead of in chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		received.add(message);
	}
}

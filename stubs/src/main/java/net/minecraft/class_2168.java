// Stand-in for Minecraft's ServerCommandSource (class_2168): a player's, or the console's (no player, level 4).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 player, int level, Consumer<class_2561> output) {

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	public boolean method_9259(int level) {
		return this.level >= level;
	}

	/**
	 * Ignores broadcastToOps; Minecraft then also tells online operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		output.accept(feedback.get());
	}
}

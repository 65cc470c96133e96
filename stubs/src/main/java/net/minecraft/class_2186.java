// Stand-in for Minecraft's EntityArgumentType (class_2186), for one player named by the word.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {

	public static class_2186 method_9305() {
		return new class_2186();
	}

	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		String playerName = context.getArgument(name, String.class);
		for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
			if (player.method_7334().getName().equals(playerName)) {
				return player;
			}
		}
		throw new CommandSyntaxException("No player was found");
	}

	@Override
	public String parse(String word) {
		return word;
	}
}

// Stand-in for Minecraft's CommandManager (class_2170): owns the dispatcher, asks the mods for their commands once,
// and runs command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_2170() {
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_5364.DEDICATED);
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	/** Runs the line; a syntax error goes back to the source as a message. */
	public int execute(class_2168 source, String line) {
		try {
			return dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.output().accept(class_2561.method_43470(e.getMessage()));
			return 0;
		}
	}

	public enum class_5364 {
		DEDICATED
	}
}

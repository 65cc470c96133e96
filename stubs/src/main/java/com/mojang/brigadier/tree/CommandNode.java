// Stand-in for Brigadier's CommandNode: a literal (no type) or an argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
	/**
	 * A child put under an existing name replaces it; Brigadier's addChild merges the two instead.
	 */
	public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	public final String name;
	public final ArgumentType<?> type;
	public final Predicate<S> requirement;
	public final Command<S> command;
	public final CommandNode<S> redirect;

	public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, CommandNode<S> redirect) {
		this.name = name;
		this.type = type;
		this.requirement = requirement;
		this.command = command;
		this.redirect = redirect;
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}
}

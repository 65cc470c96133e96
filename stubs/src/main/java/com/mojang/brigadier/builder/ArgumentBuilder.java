// Stand-in for Brigadier's ArgumentBuilder: what the literal and argument builders share.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	Command<S> command;
	Predicate<S> requirement = source -> true;
	CommandNode<S> target;

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.add(argument);
		return self();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return self();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return self();
	}

	/**
	 * Brigadier throws when a builder gets both children and a redirect; this stub takes both.
	 */
	public T redirect(CommandNode<S> target) {
		this.target = target;
		return self();
	}

	public abstract CommandNode<S> build();

	<N extends CommandNode<S>> N withChildren(N node) {
		for (ArgumentBuilder<S, ?> argument : arguments) {
			CommandNode<S> child = argument.build();
			node.children.put(child.name, child);
		}
		return node;
	}
}

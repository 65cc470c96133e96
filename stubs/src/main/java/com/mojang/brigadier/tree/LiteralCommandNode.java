// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {

	/**
	 * Brigadier also takes a redirect modifier and fork flag.
	 */
	public LiteralCommandNode(String name, Predicate<S> requirement, Command<S> command, CommandNode<S> redirect) {
		super(name, null, requirement, command, redirect);
	}
}

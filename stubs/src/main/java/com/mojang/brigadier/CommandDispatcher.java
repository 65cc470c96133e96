// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs a line word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.children.put(node.name, node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	/**
	 * From the root, each word matches a literal child by name or is parsed by an argument child; a child whose
	 * requirement fails for the source is not there, and a redirect goes on from its target's children.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) {
			CommandNode<S> next = null;
			for (CommandNode<S> child : (node.redirect != null ? node.redirect : node).children.values()) {
				if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
					if (child.type != null) {
						arguments.put(child.name, child.type.parse(word));
					}
					next = child;
					break;
				}
			}
			if (next == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			node = next;
		}
		if (node.command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command.run(new CommandContext<>(source, arguments));
	}
}

/*
 * Builds the /regiondiscovery command tree with its /rd alias and runs the subcommands. The list
 * and count subcommands read the saved DiscoveryState of the source's server. The reset subcommand
 * clears that state and the matching DiscoveryTracker session data, and resetall clears both for
 * everyone. The reload subcommand re-reads DiscoveryConfig. Each handler returns its brigadier
 * result and sends feedback through the source.
 */
package elvera.region_discovery.command;

import com.mojang.brigadier.CommandDispatcher;

import elvera.region_discovery.config.DiscoveryConfig;
import elvera.region_discovery.discovery.DiscoveryTracker;
import elvera.region_discovery.state.DiscoveryState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class DiscoveryCommand {

	private DiscoveryCommand() {
	}

	/**
	 * Without an argument, a subcommand acts on the source's own player through method_9207. The
	 * player argument under list and count has its own requires check, so anyone who reaches the
	 * root can query themselves. Querying another player needs method_9259(2). For reset, the
	 * check sits on the literal, so both forms are gated.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		var root = class_2170.method_9247("regiondiscovery")
				.then(class_2170.method_9247("list")
						.executes(ctx -> list(ctx.getSource(), ctx.getSource().method_9207()))
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.requires(source -> source.method_9259(2))
								.executes(ctx -> list(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
				.then(class_2170.method_9247("count")
						.executes(ctx -> count(ctx.getSource(), ctx.getSource().method_9207()))
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.requires(source -> source.method_9259(2))
								.executes(ctx -> count(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
				.then(class_2170.method_9247("reset")
						.requires(source -> source.method_9259(2))
						.executes(ctx -> reset(ctx.getSource(), ctx.getSource().method_9207()))
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.executes(ctx -> reset(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
				.then(class_2170.method_9247("resetall")
						.requires(source -> source.method_9259(4)) // Operator-Ebene
						.executes(ctx -> resetAll(ctx.getSource())))
				.then(class_2170.method_9247("reload")
						.requires(source -> source.method_9259(2))
						.executes(ctx -> reload(ctx.getSource())));

		// /regiondiscovery und Kurzform /rd
		dispatcher.register(root);
		// The root must be registered before this line, because getChild only finds nodes that
		// already exist. The redirect lets every subcommand work as /rd, for example /rd count.
		dispatcher.register(class_2170.method_9247("rd").redirect(dispatcher.getRoot().getChild("regiondiscovery")));
	}

	/**
	 * Returns the number of discovered keys as the command result, or 0 when the player has none.
	 */
	private static int list(class_2168 source, class_3222 player) {
		DiscoveryState state = DiscoveryState.get(source.method_9211());
		Set<String> keys = state.getAll(player.method_5667());

		if (keys.isEmpty()) {
			source.method_9226(() -> class_2561.method_43469("region_discovery.command.list.empty",
					player.method_5476()), false);
			return 0;
		}

		List<class_2561> names = new ArrayList<>();
		for (String key : keys) {
			names.add(DiscoveryTracker.describeStorageKey(key));
		}
		// Sorting uses the displayed text, ignoring case, not the storage keys. So the order
		// follows what the player reads.
		names.sort((a, b) -> a.getString().compareToIgnoreCase(b.getString()));

		source.method_9226(() -> class_2561.method_43469("region_discovery.command.list.header",
				player.method_5476(), keys.size())
				.method_27692(class_124.field_1065), false);

		for (class_2561 name : names) {
			var line = class_2561.method_43470(" - ").method_27692(class_124.field_1080).method_10852(name);
			// Each supplier captures its own line, so every entry goes out as a separate feedback
			// message below the header.
			source.method_9226(() -> line, false);
		}
		return keys.size();
	}

	private static int count(class_2168 source, class_3222 player) {
		int amount = DiscoveryState.get(source.method_9211()).count(player.method_5667());
		source.method_9226(() -> class_2561.method_43469("region_discovery.command.count",
				player.method_5476(), amount), false);
		return amount;
	}

	/**
	 * Clearing only the saved state would leave the tracker's session entry for this UUID in
	 * place. So both are reset together.
	 */
	private static int reset(class_2168 source, class_3222 player) {
		DiscoveryState.get(source.method_9211()).reset(player.method_5667());
		DiscoveryTracker.resetSession(player.method_5667());
		// The second feedback argument is true only in the three subcommands that change state:
		// reset, resetall and reload.
		source.method_9226(() -> class_2561.method_43469("region_discovery.command.reset",
				player.method_5476()), true);
		return 1;
	}

	private static int resetAll(class_2168 source) {
		DiscoveryState.get(source.method_9211()).resetAll();
		// DiscoveryTracker.clear drops every session, which matches wiping all stored discoveries.
		DiscoveryTracker.clear();
		source.method_9226(() -> class_2561.method_43471("region_discovery.command.resetall"), true);
		return 1;
	}

	private static int reload(class_2168 source) {
		// load ends in save unless the file cannot be read, so a reload also rewrites the file.
		DiscoveryConfig.load();
		source.method_9226(() -> class_2561.method_43471("region_discovery.command.reload"), true);
		return 1;
	}
}

// Stand-in for Factions' players: one FPlayer a player id.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FPlayers extends HashMap<UUID, FPlayer> {

	private static final FPlayers INSTANCE = new FPlayers();

	public static FPlayers getInstance() {
		return INSTANCE;
	}

	public FPlayer getByPlayer(Player player) {
		return computeIfAbsent(player.getUniqueId(), id -> new FPlayer(player.getName()));
	}
}

// Stand-in for Factions' unclaim event: cancelled, the land stays claimed.
package com.massivecraft.factions.event;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class LandUnclaimEvent extends PlayerEvent {

	public LandUnclaimEvent(Player player) {
		super(player);
	}
}

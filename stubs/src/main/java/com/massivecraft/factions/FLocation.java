// Stand-in for Factions' land location: a world and a chunk, equal when both are.
package com.massivecraft.factions;

import org.bukkit.Location;

public record FLocation(String world, int x, int z) {

	public FLocation(Location location) {
		this(location.getWorld().getName(), (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
	}
}

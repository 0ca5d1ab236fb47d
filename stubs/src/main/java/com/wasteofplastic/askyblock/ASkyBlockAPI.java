// Stand-in for ASkyBlock's API: the islands, each found by its owner or by a place on it.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Location;

public class ASkyBlockAPI extends ArrayList<Island> {

	private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

	public static ASkyBlockAPI getInstance() {
		return INSTANCE;
	}

	public Island getIslandOwnedBy(UUID owner) {
		return stream().filter(i -> i.getOwner().equals(owner)).findFirst().orElse(null);
	}

	public Island getIslandAt(Location location) {
		return stream().filter(i -> Math.abs(location.getX() - i.x) <= i.range && Math.abs(location.getZ() - i.z) <= i.range).findFirst().orElse(null);
	}
}

// Stand-in for ASkyBlock's island: an owner and a square that reaches range blocks from its centre.
package com.wasteofplastic.askyblock;

import java.util.UUID;

public class Island {

	private final UUID owner;
	final int x, z, range;

	public Island(UUID owner, int x, int z, int range) {
		this.owner = owner;
		this.x = x;
		this.z = z;
		this.range = range;
	}

	public UUID getOwner() {
		return owner;
	}
}

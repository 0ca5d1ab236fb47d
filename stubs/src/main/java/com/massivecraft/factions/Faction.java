// Stand-in for Factions' faction: a leader and the land the board gives it; the wilderness has neither.
package com.massivecraft.factions;

import java.util.HashSet;
import java.util.Set;

public class Faction {

	static final Faction WILDERNESS = new Faction(null);

	private final FPlayer admin;

	Faction(FPlayer admin) {
		this.admin = admin;
	}

	public FPlayer getFPlayerAdmin() {
		return admin;
	}

	/** Only the wilderness, the one faction with no leader, is permanent here. */
	public boolean isPermanent() {
		return admin == null;
	}

	public Set<FLocation> getAllClaims() {
		Set<FLocation> claims = new HashSet<>();
		Board.getInstance().forEach((land, faction) -> {
			if (faction == this) {
				claims.add(land);
			}
		});
		return claims;
	}
}

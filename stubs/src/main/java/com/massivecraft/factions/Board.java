// Stand-in for Factions' board: the faction that holds each claimed chunk.
package com.massivecraft.factions;

import java.util.HashMap;

public class Board extends HashMap<FLocation, Faction> {

	private static final Board INSTANCE = new Board();

	public static Board getInstance() {
		return INSTANCE;
	}

	public Faction getFactionAt(FLocation land) {
		return getOrDefault(land, Faction.WILDERNESS);
	}
}

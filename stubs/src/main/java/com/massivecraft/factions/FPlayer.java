// Stand-in for Factions' player: a name and a faction, the wilderness until they claim land.
package com.massivecraft.factions;

public class FPlayer {

	private final String name;
	private Faction faction = Faction.WILDERNESS;

	FPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Faction getFaction() {
		return faction;
	}

	/** Claims the land for this player's faction, made with them as its leader when they have none. */
	public void claim(FLocation land) {
		if (faction == Faction.WILDERNESS) {
			faction = new Faction(this);
		}
		Board.getInstance().put(land, faction);
	}
}

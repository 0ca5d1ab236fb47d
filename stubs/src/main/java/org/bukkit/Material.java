// Stand-in for the server API's materials: air, the chest and a few items.
package org.bukkit;

public enum Material {
	AIR, CHEST, STONE, DIAMOND, DIAMOND_BLOCK, GOLD_INGOT
}

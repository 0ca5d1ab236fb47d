// Stand-in for the server API's block: a type at a place; a chest block keeps its inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		inventory = type == Material.CHEST ? new Inventory(27, this) : null;
	}

	public BlockState getState() {
		return type == Material.CHEST ? new Chest(this) : new BlockState() {};
	}

	/** A chest beside this one, on one of its four sides. */
	public boolean hasChestBeside() {
		return world.getBlockAt(x + 1, y, z).type == Material.CHEST || world.getBlockAt(x - 1, y, z).type == Material.CHEST
				|| world.getBlockAt(x, y, z + 1).type == Material.CHEST || world.getBlockAt(x, y, z - 1).type == Material.CHEST;
	}
}

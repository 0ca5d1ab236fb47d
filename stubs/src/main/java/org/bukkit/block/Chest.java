// Stand-in for the server API's chest state: the chest block's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest implements BlockState, InventoryHolder {

	private final Block block;

	public Chest(Block block) {
		this.block = block;
	}

	public Inventory getInventory() {
		return block.inventory;
	}
}

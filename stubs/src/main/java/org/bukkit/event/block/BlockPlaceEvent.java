// Stand-in for the server API's block place event.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps only the placed block, the item in hand and the player, unlike Bukkit's event, which also
 * carries the block placed against and a can-build flag.
 */
public class BlockPlaceEvent extends BlockEvent {

	private final ItemStack itemInHand;

	public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
		super(block, player);
		this.itemInHand = itemInHand;
	}

	public Block getBlockPlaced() {
		return getBlock();
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}

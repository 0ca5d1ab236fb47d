// Stand-in for the server API's inventory: numbered slots, and for a chest block its holder.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;

public class Inventory implements Iterable<ItemStack> {

	private final ItemStack[] slots;
	private final Block block;

	/** The block is null for a player's inventory. */
	public Inventory(int size, Block block) {
		slots = new ItemStack[size];
		this.block = block;
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(slots).iterator();
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		System.arraycopy(items, 0, slots, 0, slots.length);
	}

	public int first(ItemStack item) {
		return Arrays.asList(slots).indexOf(item);
	}

	public int first(Material type) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == type) {
				return i;
			}
		}
		return -1;
	}

	/** Adds a copy to a similar stack, else to the first empty slot; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		int free = -1;
		for (int i = slots.length - 1; i >= 0; i--) {
			if (item.isSimilar(slots[i])) {
				slots[i].setAmount(slots[i].getAmount() + item.getAmount());
				return new HashMap<>();
			}
			if (slots[i] == null || slots[i].getType() == Material.AIR) {
				free = i;
			}
		}
		if (free < 0) {
			return new HashMap<>(Map.of(0, item));
		}
		slots[free] = new ItemStack(item);
		return new HashMap<>();
	}

	public InventoryHolder getHolder() {
		if (block == null) {
			return null;
		}
		return block.hasChestBeside() ? new DoubleChest() : new Chest(block);
	}
}

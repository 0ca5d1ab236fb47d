// Stand-in for the server API's double chest: the holder of a chest that has another beside it.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
}

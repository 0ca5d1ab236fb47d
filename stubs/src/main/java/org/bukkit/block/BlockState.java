// Stand-in for the server API's block state: what getState gives for a block that is no chest.
package org.bukkit.block;

public interface BlockState {
}

// Stand-in for Vault's economy: the server registers one that keeps a balance a player.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	void depositPlayer(OfflinePlayer player, double amount);
}

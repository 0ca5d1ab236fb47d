/*
 * Handles the voidchest command. A sender without the configured permission node gets the
 * wrong-permission message. Otherwise "reload" alone reloads the configs, "give <player>" hands
 * one void chest item to that player, and zero or three or more arguments get the wrong-argument
 * message. Every path returns true.
 */
package me.lanvozo.voidchest.cmds;

import me.lanvozo.voidchest.VoidChest;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Cmd implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("voidchest")){
			if (!sender.hasPermission(VoidChest.voidChest.getConfig().getString("settings.permission-node"))) {
				sender.sendMessage(VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString("settings.wrong-permission")));
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					// Reload the main Config
					VoidChest.fileManager.loadConfigs();
					VoidChest.fileManager.loadConfigs();
					sender.sendMessage(VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString("settings.reloaded")));
				}
			} else  if (args.length == 2){
				final String arg1 = args[0];
				final String arg2 = args[1];

				if (arg1.equalsIgnoreCase("give") && arg2 != null) {
					final Player t = Bukkit.getPlayerExact(arg2);
					// An unknown or offline name does nothing and sends the sender no message.
					if (t != null && t.isOnline()) {
						// What does not fit is dropped where the player stands.
						for (ItemStack left : t.getInventory().addItem(new ItemStack(VoidChest.voidChest.chest)).values()) {
							t.getLocation().getWorld().dropItemNaturally(t.getLocation(), left);
						}
						// The receiving player gets this message, not the sender, with %player%
						// replaced by their own name.
						t.sendMessage(VoidChest.fileManager.givenchest().replace("%player%", t.getName()));
					}
				}
			} else {
				sender.sendMessage(VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString("settings.wrong-argument")));
			}
		} 
		return true;
	}
}

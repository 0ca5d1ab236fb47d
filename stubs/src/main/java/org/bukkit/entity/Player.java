// Stand-in for the server API's player: holds no permission nodes and keeps what it is told.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender, OfflinePlayer {

	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Inventory inventory = new Inventory(36, null);

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Made from the name, as an offline-mode server does. */
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(name) == this;
	}

	/** Every player stands at 0 64 0. */
	public Location getLocation() {
		return new Location(Bukkit.getWorld("world"), 0, 64, 0);
	}

	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public boolean hasPermission(String permission) {
		return false;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}

// Stand-in for the server API's static entry point: hands each call on to the one Server.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server server) {
		// This replaces any earlier server, so each test can start anew; Bukkit's own setServer
		// throws once a server is set.
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static CommandSender getConsoleSender() {
		return server.consoleSender;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static World getWorld(String name) {
		return server.worlds.computeIfAbsent(name, World::new);
	}

	public static Player getPlayerExact(String name) {
		return server.online.get(name);
	}

	public static Player getOfflinePlayer(String name) {
		return server.players.getOrDefault(name, new Player(name));
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return () -> id;
	}

	public static void broadcastMessage(String message) {
		server.consoleSender.sendMessage(message);
		server.online.values().forEach(p -> p.sendMessage(message));
	}
}

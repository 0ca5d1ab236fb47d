// Stand-in for the server, with the host console that starts the plugin and acts for its players.
package org.bukkit;

import static java.lang.Integer.parseInt;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.event.LandUnclaimEvent;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	final Map<String, World> worlds = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Player> online = new HashMap<>();
	public final Map<UUID, Double> balances = new HashMap<>();
	/** Holds every permission; prints and keeps what it is told. */
	public final Player consoleSender = new Player("CONSOLE") {
		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	/** Stands up the plugins named and an economy, then enables the plugin that plugin.yml names. */
	public Server(String... plugins) {
		Bukkit.setServer(this);
		Board.getInstance().clear();
		FPlayers.getInstance().clear();
		ASkyBlockAPI.getInstance().clear();
		for (String name : plugins) {
			pluginManager.enablePlugin(() -> name);
		}
		servicesManager.register(Economy.class, (player, amount) -> balances.merge(player.getUniqueId(), amount, Double::sum));
		String main = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"))).getString("main");
		try {
			plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		pluginManager.enablePlugin(plugin);
	}

	public static void main(String[] args) {
		Server server = new Server(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.console(in.nextLine());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		// Only the plugin's own commands are found. For an unknown one this returns false with no
		// reply, where Bukkit tells the sender the command is unknown.
		Command command = plugin.getCommand(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Runs one line of the host console, as the README tells. */
	public void console(String line) {
		String[] a = line.trim().split("\\s+");
		if (a[0].startsWith("/") || a.length > 1 && a[1].startsWith("/")) {
			dispatchCommand(a[0].startsWith("/") ? consoleSender : Bukkit.getOfflinePlayer(a[0]), line.substring(line.indexOf('/') + 1));
			return;
		}
		Player player = a.length > 1 ? Bukkit.getOfflinePlayer(a[1]) : null;
		switch (a[0]) {
			case "tick" -> scheduler.tick(parseInt(a[1]));
			case "join" -> {
				players.put(a[1], player);
				online.put(a[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(player));
				online.remove(a[1]);
			}
			case "place" -> place(player, block(a, 2));
			case "break" -> {
				Block block = block(a, 2);
				if (!call(new BlockBreakEvent(block, player))) {
					// Unlike a real server, breaking drops neither the block nor a chest's
					// contents; setType discards the inventory.
					block.setType(Material.AIR);
				}
			}
			case "put" -> ((Chest) block(a, 1).getState()).getInventory().addItem(new ItemStack(Material.valueOf(a[4]), parseInt(a[5])));
			case "claim" -> FPlayers.getInstance().getByPlayer(player).claim(new FLocation("world", parseInt(a[2]), parseInt(a[3])));
			case "unclaim" -> {
				if (!call(new LandUnclaimEvent(player))) {
					Board.getInstance().remove(new FLocation("world", parseInt(a[2]), parseInt(a[3])));
				}
			}
			case "island" -> ASkyBlockAPI.getInstance().add(new Island(player.getUniqueId(), parseInt(a[2]), parseInt(a[3]), parseInt(a[4])));
			case "balance" -> System.out.println(a[1] + " balance: " + balances.getOrDefault(player.getUniqueId(), 0.0));
		}
	}

	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private static Block block(String[] a, int from) {
		return Bukkit.getWorld("world").getBlockAt(parseInt(a[from]), parseInt(a[from + 1]), parseInt(a[from + 2]));
	}

	/** Puts down the player's first chest item: cancelled, the block is air again, else the item is used. */
	private void place(Player player, Block block) {
		Inventory inventory = player.getInventory();
		int slot = inventory.first(Material.CHEST);
		if (slot < 0) {
			return;
		}
		ItemStack item = inventory.getItem(slot);
		block.setType(Material.CHEST);
		if (call(new BlockPlaceEvent(block, item, player))) {
			block.setType(Material.AIR);
		} else if (item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
		} else {
			inventory.setItem(slot, null);
		}
	}
}

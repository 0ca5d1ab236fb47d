/*
 * Serves as the plugin's main class and the shared state for the other classes: the static
 * instance, the Vault economy, the file manager, chest locations and per-player money. On enable,
 * setup is deferred by one scheduled task. That task loads the config, hooks into Vault, checks
 * for Essentials, loads files, starts the sell timer and registers events and the command. It also
 * answers whether a player's faction claims or island hold a tracked chest.
 */
package me.lanvozo.voidchest;

import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.lanvozo.voidchest.cmds.Cmd;
import me.lanvozo.voidchest.events.PlayerEvents;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class VoidChest extends JavaPlugin {

	/**
	 * Set at the start of onEnable and cleared in onDisable; other classes read it through fields
	 * captured at construction.
	 */
	public static VoidChest voidChest;

	public static SellTimer sellTimer;

	public static Economy econ = null;
	public static Files fileManager;
	/**
	 * Money per player UUID, added to by addOfflineMoney.
	 */
	public HashMap<UUID, Double> player_money = new HashMap<>();
	public ArrayList<UUID> logged = new ArrayList<>();

	public ArrayList<Location> chestLocations = new ArrayList<>();

	public ItemStack chest;

	public static String support(){
		return voidChest.getConfig().getString("settings.ServerSupport");
	}

	@Override public void onEnable() {
		voidChest = this;
		// Runs once, 20 ticks after enable. The steps inside depend on their order: fileManager
		// needs Essentials, and startTimer needs the prices and locations that loadConfigs fills.
		new BukkitRunnable() {
			@Override
			public void run() {
				saveDefaultConfig();

				sellTimer = new SellTimer();

				RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
				econ = rsp.getProvider();

				if (Bukkit.getServer().getPluginManager().getPlugin("Factions") == null)
					Bukkit.getConsoleSender().sendMessage(color("DEPENDENCY NOT FOUND - Disabling some Faction Features!"));

				if (Bukkit.getServer().getPluginManager().getPlugin("Essentials") == null) {
					Bukkit.getConsoleSender().sendMessage(color("DEPENDENCY NOT FOUND - Disabling plugin due to not having ESSENTIALS plugin installed!"));
					// Returning stops the rest of setup, so no timer, listener or command is set
					// up without Essentials.
					Bukkit.getPluginManager().disablePlugin(voidChest);
					return;
				}

				// The constructor resolves the Essentials data folder, so it follows the check.
				fileManager = new Files();

				if (Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock") == null)
					Bukkit.getConsoleSender().sendMessage(color("DEPENDENCY NOT FOUND - Disabling some ASkyBlock Features!"));

				fileManager.setupFiles();
				fileManager.loadConfigs();

				sellTimer.startTimer();

				PluginManager pm = Bukkit.getPluginManager();

				pm.registerEvents(new PlayerEvents(), voidChest);

				voidChest.getCommand("voidchest").setExecutor(new Cmd());

			}
		}.runTaskLater(voidChest, 20L);

	}

	@Override
	public void onDisable() {
		voidChest = null;
	}

	/**
	 * For example "&cHi" becomes red "Hi".
	 */
	public String color(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	public void addOfflineMoney(UUID id, double amount) {

		OfflinePlayer op = Bukkit.getOfflinePlayer(id);
		UUID opID = op.getUniqueId();


		// Only a UUID that already has an entry is increased; for example 10.0 plus 5.0 becomes
		// 15.0. A UUID without an entry is left without one.
		if (voidChest.player_money.get(opID) != null) {

			double alreadyHas = voidChest.player_money.get(opID);
			voidChest.player_money.remove(opID);
			voidChest.player_money.put(opID, alreadyHas + amount);
		}
	}

	/**
	 * True as soon as any tracked chest's location is among the claims of the player's faction.
	 */
	public boolean hasChestInTerritory(Player p) {
		Faction faction = FPlayers.getInstance().getByPlayer(p).getFaction();
		for (Location location : this.chestLocations) {
			FLocation fLocation = new FLocation(location);
			if (faction.getAllClaims().contains(fLocation)){
				return true;
			}
		}
		return false;
	}

	/**
	 * If the player owns no island, island is null; since locIsland is non-null whenever equals is
	 * called, the result is then false.
	 */
	public boolean hasChestInIsland(Player p){
		UUID id = p.getUniqueId();
		Island island = ASkyBlockAPI.getInstance().getIslandOwnedBy(id);

		for(Location location : this.chestLocations){
			Island locIsland = ASkyBlockAPI.getInstance().getIslandAt(location);
			if (locIsland != null && locIsland.equals(island)){
				return true;
			}
		}
		return false;
	}
}

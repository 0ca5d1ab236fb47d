/*
 * Stores the plugin's settings and chest data on disk and loads them into the running plugin. It
 * reads chat messages and the sell interval from the plugin config, and keeps chest positions in
 * locations.yml. It also copies item prices from the Essentials worth.yml into values. loadConfigs
 * fills vc.chestLocations and vc.chest from disk, and saveConfigs writes vc.chestLocations back.
 */
package me.lanvozo.voidchest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Files {

	//This will have stuff from file.

	public HashMap<String, Double> values = new HashMap<>();
	/**
	 * Captured when Files is constructed, so VoidChest.voidChest must already be assigned by then.
	 */
	public VoidChest vc = VoidChest.voidChest;
	/**
	 * Relative paths, resolved against the server's working directory.
	 */
	public File configFile = new File("plugins/VoidChests/config.yml");
	public File chestLocs = new File("plugins/VoidChests/locations.yml");

	/**
	 * Seconds between sell runs; SellTimer multiplies it by 20 to get ticks. A missing key reads
	 * as 0.
	 */
	public int selltimer() {
		return VoidChest.voidChest.getConfig().getInt("settings.selltimer");
	}
	/**
	 * Each message getter reads the config afresh and translates '&' colour codes, so a reloaded
	 * config takes effect on the next call.
	 */
	public String nopermissions() {
		return vc.color(vc.getConfig().getString("messages.no-permissions"));
	}
	public String cantplacedoublechest() {
		return vc.color(vc.getConfig().getString("messages.cant-place-doublechest"));
	}
	public String cantplaceinterritory() {
		return vc.color(vc.getConfig().getString("messages.cant-place-interritory"));
	}
	public String chestplaced() {
		return vc.color(vc.getConfig().getString("messages.chest-placed"));
	}
	public String chestremoved() {
		return vc.color(vc.getConfig().getString("messages.chest-removed"));

	}
	public String cannotunclaim() {
		return vc.color(vc.getConfig().getString("messages.cannot-unclaim"));
	}
	public String givenchest() {
		return vc.color(vc.getConfig().getString("messages.given-chest"));
	}

	/**
	 * Only creates the file when it is absent, seeding it with an empty "locations" section; an
	 * existing file is left as is. Errors are printed, not thrown.
	 */
	public void setupFiles() {
		try {
			if (!chestLocs.exists()) {
				chestLocs.createNewFile();
				YamlConfiguration cl = YamlConfiguration.loadConfiguration(chestLocs);
				cl.createSection("locations");
				cl.save(chestLocs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers run at construction, so the Essentials plugin must be loaded when a Files
	 * object is created, or getPlugin returns null here.
	 */
	public File essentialsFolder = Bukkit.getServer().getPluginManager().getPlugin("Essentials").getDataFolder();
	public File essentialsWorth = new File(essentialsFolder, "worth.yml");

	public void loadPrices() {
		YamlConfiguration essWorth = YamlConfiguration.loadConfiguration(essentialsWorth);
		// Only direct children of "worth" are read. Prices below 0.01, including zero and
		// negatives, are skipped; for example 0.005 is dropped and 2.5 is kept.
		for (String s : essWorth.getConfigurationSection("worth").getKeys(false)) {
			if (essWorth.getDouble("worth." + s) >= 0.01) {
				values.put(s, essWorth.getDouble("worth." + s));
				System.out.print("Found Essentials Worth Data: " + s + " (worth: " + essWorth.getString("worth." + s) + ")");
			}
		}
	}

	/**
	 * setupFiles runs before the "locations" section is read, so a first start finds the section.
	 * vc.chestLocations is refilled from the file, so a reload counts each chest once.
	 */
	public void loadConfigs() {
		vc.reloadConfig();
		setupFiles();
		FileConfiguration config = vc.getConfig();
		YamlConfiguration chestLoc = YamlConfiguration.loadConfiguration(chestLocs);
		ArrayList<String> lore = new ArrayList<>();
		for (String l : config.getStringList("settings.chest.lore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', l));
		}
		vc.chestLocations.clear();
		for(String key : chestLoc.getConfigurationSection("locations").getKeys(false)) {
			World world = Bukkit.getWorld(chestLoc.getString("locations." + key + ".world"));
			// Coordinates are read as ints, so a position saved as 10.0 loads as 10.
			double x = chestLoc.getInt("locations." + key + ".x");
			double y = chestLoc.getInt("locations." + key + ".y");
			double z = chestLoc.getInt("locations." + key + ".z");

			Location loc = new Location(world, x, y, z);

			vc.chestLocations.add(loc);
		}
		loadPrices();
		// The chest item is a plain chest with the configured name and colour-translated lore,
		// published through vc.chest.
		ItemStack voidChest = new ItemStack(Material.CHEST);
		ItemMeta im = voidChest.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("settings.chest.displayname")));
		im.setLore(lore);
		voidChest.setItemMeta(im);
		vc.chest = voidChest;

	}

	public void saveConfigs() {
		try {
			// Deleting and recreating the file drops entries for chests no longer in the list.
			// Entries are keyed by list index, so three chests are written as locations.0,
			// locations.1 and locations.2.
			chestLocs.delete();
			setupFiles();
			YamlConfiguration chestLoc = YamlConfiguration.loadConfiguration(chestLocs);
			Integer i = 0;
			for (Location l : vc.chestLocations) {
				chestLoc.createSection("locations." + i);
				chestLoc.set("locations." + i + ".world", l.getWorld().getName());
				chestLoc.set("locations." + i + ".x", l.getX());
				chestLoc.set("locations." + i + ".y", l.getY());
				chestLoc.set("locations." + i + ".z", l.getZ());
				i++;
			}
			chestLoc.save(chestLocs);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

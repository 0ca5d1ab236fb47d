/*
 * Runs a repeating task that sells the contents of every tracked chest and pays the money to the
 * owner of the land the chest stands on. Each item whose material has a price in
 * fileManager.values is taken out and its worth summed. The owner is found through Factions or
 * ASkyBlock, depending on the configured support mode. The money is deposited through Vault and
 * also recorded with addOfflineMoney. startTimer must run after fileManager has loaded prices and
 * locations.
 */
package me.lanvozo.voidchest;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.Faction;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SellTimer {

	/**
	 * Captured at construction, so VoidChest.voidChest must be assigned before a SellTimer is
	 * created.
	 */
	VoidChest vc = VoidChest.voidChest;

	public void startTimer() {
		try {
			int supported = 0;
			// The mode string is compared case-insensitively, and only the matching plugin is
			// checked, so supported ends as 0 or 1.
			if (VoidChest.support().equalsIgnoreCase("Factions")) {
				if (Bukkit.getPluginManager().isPluginEnabled("Factions")) {
					supported++;
				}
			}
			if (VoidChest.support().equalsIgnoreCase("SkyBlock")) {
				if (Bukkit.getPluginManager().isPluginEnabled("ASkyBlock")){
					supported++;
				}
			}

			if (supported == 0) {
				Bukkit.getLogger().info(vc.color("\n\n\n VOIDCHEST ERROR: YOU DO NOT HAVE ANY DEPENDENCIES (Factions, ASkyBlock) \n\n\n"));
				Bukkit.broadcastMessage(vc.color("\n\n\n &c&lVOIDCHEST ERROR: YOU DO NOT HAVE ANY DEPENDENCIES (Factions, ASkyBlock) \n\n\n"));
			} else {
				// This runs on the main thread, as world and inventory access must. The first run is
				// after 100 ticks (5 s), then it repeats every selltimer seconds; for example, 60
				// becomes 1200 ticks.
				Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(vc, new BukkitRunnable() {
					@Override public void run() {
						if (!vc.chestLocations.isEmpty()) {
							for (Location l : vc.chestLocations) {
								Block block = l.getBlock();
								try {
									if (block.getState() instanceof Chest) {
										Chest chest = ((Chest) block.getState());
										Inventory chestInventory = chest.getInventory();
										Double totalChestWorth = 0D;
										// contents is captured before the sale loop clears any
										// slot, for the restore in the catch below.
										ItemStack[] contents = chestInventory.getContents();
										for (ItemStack item : chestInventory) {
											if (item != null && item.getType() != Material.AIR) {
												// The material name is lowercased and its
												// underscores removed to form the price key; for
												// example DIAMOND_SWORD becomes "diamondsword".
												String[] name = item.getType().toString().toLowerCase().split("_");
												StringBuilder materialKey = new StringBuilder();

												for (String part : name) {
													materialKey.append(part);
												}
												if (VoidChest.fileManager.values.containsKey(materialKey.toString())) {
													// The worth is the stack size times the unit price;
													// for example 64 items at 2.5 add 160.0.
													totalChestWorth = totalChestWorth + item.getAmount() * VoidChest.fileManager.values.get(materialKey.toString());
													// first(item) finds the first slot holding a
													// matching stack, and that slot is emptied.
													chestInventory.setItem(chestInventory.first(item), new ItemStack(Material.AIR));
												}
											}
										}
										try {
											//START FACTIONS
											if (VoidChest.support().equalsIgnoreCase("Factions")) {
												Faction faction = Board.getInstance().getFactionAt(new FLocation(l));
												FPlayer leader = faction.getFPlayerAdmin();
												// The leader is found by name and then turned into a
												// UUID for Vault and the offline-money map.
												OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(leader.getName());
												UUID opId = offlinePlayer.getUniqueId();

												// Vault receives the full total even when it is 0.0,
												// for example when nothing in the chest had a price.
												VoidChest.econ.depositPlayer(Bukkit.getOfflinePlayer(opId), totalChestWorth);
												//START OFFLINE MONEY
												vc.addOfflineMoney(opId, totalChestWorth);
											}
											//END FACTIONS
											//START SKYBLOCK
											if (VoidChest.support().equalsIgnoreCase("SkyBlock")){
												Island island = ASkyBlockAPI.getInstance().getIslandAt(l);
												UUID ownerUUID = island.getOwner();

												VoidChest.econ.depositPlayer(Bukkit.getOfflinePlayer(ownerUUID), totalChestWorth);
												//START OFFLINE MONEY
												vc.addOfflineMoney(ownerUUID, totalChestWorth);
											}
											//END SKYBLOCK
										} catch (NullPointerException e) {
											// A NullPointerException from a location with no
											// faction leader or island ends up here; nobody is
											// paid, so the items are put back.
											chestInventory.setContents(contents);
											Bukkit.broadcastMessage(vc.color("&cERROR in VoidChest: Past locations in file do not correspond! Delete them!"));
										}
									}
								} catch (Exception e) {
									// Other failures are printed per chest, so one bad location
									// does not stop the loop over the rest.
									e.printStackTrace();
								}
							}
						}
					}
				}, 100L, VoidChest.fileManager.selltimer() * 20);
			}
		} catch (java.lang.NoClassDefFoundError err) {
			Bukkit.getLogger().info(vc.color("VoidChests ERROR: &aYour server is set for " + VoidChest.support() + "! Make sure you have the right dependencies."));
			Bukkit.broadcastMessage(vc.color("&c&lVoidChests ERROR: &aYour server is set for " + VoidChest.support() + "! Make sure you have the right dependencies."));
		}
	}
}

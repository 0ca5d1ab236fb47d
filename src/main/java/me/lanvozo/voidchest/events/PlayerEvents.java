/*
 * Tracks placed void chests and payments made while players are offline, all through shared state
 * on the main plugin. Placing the configured chest item adds its location to chestLocations and
 * saves, if the Factions or SkyBlock rules chosen by support() allow it. Breaking a tracked block
 * removes the location and returns the item. Quitting adds the player to logged with a zero
 * balance in player_money, and a later join reports and clears both entries.
 */
package me.lanvozo.voidchest.events;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.event.LandUnclaimEvent;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import me.lanvozo.voidchest.VoidChest;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {

	@EventHandler
	public void join(final PlayerJoinEvent e) {

		final Player p = e.getPlayer();

		// If the player has no chest in their territory or island, neither branch runs and both
		// entries stay until a later join.
		if (VoidChest.voidChest.logged.contains(p.getUniqueId()) && VoidChest.voidChest.player_money.get(p.getUniqueId()) != null){

			if (VoidChest.support().equalsIgnoreCase("Factions") && VoidChest.voidChest.hasChestInTerritory(p)) {
				// The 20-tick delay is about one second at the normal tick rate. The amount is
				// read when the task runs, so a change made in between is included.
				new BukkitRunnable(){
					@Override
					public void run() {
						p.sendMessage(VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString("settings.offline-paid")).replace("%money%", VoidChest.voidChest.player_money.get(p.getUniqueId())+""));
						VoidChest.voidChest.player_money.remove(p.getUniqueId());
						VoidChest.voidChest.logged.remove(p.getUniqueId());
					}
				}.runTaskLater(VoidChest.voidChest,20);

			}
			// Only the branch whose name matches support() can run.
			if (VoidChest.support().equalsIgnoreCase("SkyBlock") && VoidChest.voidChest.hasChestInIsland(p)) {
				new BukkitRunnable(){
					@Override
					public void run() {
						p.sendMessage(VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString("settings.offline-paid")).replace("%money%", VoidChest.voidChest.player_money.get(p.getUniqueId())+""));
						VoidChest.voidChest.player_money.remove(p.getUniqueId());
						VoidChest.voidChest.logged.remove(p.getUniqueId());
					}
				}.runTaskLater(VoidChest.voidChest,20);
			}
		}
	}

	@EventHandler
	public void loggout(final PlayerQuitEvent e) {

		final Player p = e.getPlayer();

		// Only the first quit sets a zero balance, so a player already in logged keeps the amount
		// stored so far.
		if (!VoidChest.voidChest.logged.contains(p.getUniqueId())) {
			VoidChest.voidChest.logged.add(p.getUniqueId());
			VoidChest.voidChest.player_money.put(p.getUniqueId(), 0.0);
		}
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onBlockBreak(final BlockBreakEvent e) {

		final Block block = e.getBlock();

		if (VoidChest.voidChest.chestLocations.contains(e.getBlock().getLocation())) {
			// Cancelling stops the normal chest drop. The block is cleared here instead, so the
			// breaker gets the void chest item.
			e.setCancelled(true);

			final Location l = block.getLocation();
			l.getBlock().setType(Material.AIR);

			// What does not fit is dropped where the chest stood.
			for (ItemStack left : e.getPlayer().getInventory().addItem(VoidChest.voidChest.chest).values()) {
				l.getWorld().dropItemNaturally(l, left);
			}
			VoidChest.voidChest.chestLocations.remove(block.getLocation());
			VoidChest.fileManager.saveConfigs();
			e.getPlayer().sendMessage(VoidChest.fileManager.chestremoved());

		}
	}

	@EventHandler
	public void onLandUnclaim(final LandUnclaimEvent e) {
		final Player p = e.getPlayer();
		// The call is given only the player, not the land being unclaimed.
		if (VoidChest.voidChest.hasChestInTerritory(p)) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(VoidChest.fileManager.cannotunclaim());
		}
	}

	@EventHandler
	public void onBlockPlaced(final BlockPlaceEvent e) {

		final Block block = e.getBlockPlaced();

		// isSimilar ignores stack size, so a stack of several chest items still matches.
		if (VoidChest.voidChest.chest.isSimilar(e.getItemInHand())) {

			if (VoidChest.support().equalsIgnoreCase("Factions")) {
				try {
					// A chest is only allowed where the faction at the block is not permanent.
					if (!Board.getInstance().getFactionAt(new FLocation(block.getLocation())).isPermanent()) {

						final Chest chest = (Chest) block.getState();
						final InventoryHolder ih = chest.getInventory().getHolder();

						// A chest placed beside another joins it as a double chest, and such a
						// placement is refused.
						if (!(ih instanceof DoubleChest)) {
							e.getPlayer().sendMessage(VoidChest.fileManager.chestplaced());
							VoidChest.voidChest.chestLocations.add(e.getBlock().getLocation());
							VoidChest.fileManager.saveConfigs();

						} else {
							e.setCancelled(true);
							e.getPlayer().sendMessage(VoidChest.fileManager.cantplacedoublechest());
						}
					} else {
						e.setCancelled(true);
						e.getPlayer().sendMessage(VoidChest.fileManager.cantplaceinterritory());
					}

				} catch (NullPointerException | NoClassDefFoundError pointer) {
					Bukkit.broadcastMessage(VoidChest.voidChest.color("&c&lVoidChests ERROR: &aYour server is set for Factions, make sure this is correct!"));
				}
			}
			if (VoidChest.support().equalsIgnoreCase("SkyBlock")) {
				try {
					final Island island = ASkyBlockAPI.getInstance().getIslandOwnedBy(e.getPlayer().getUniqueId());
					final Island placedIsland = ASkyBlockAPI.getInstance().getIslandAt(block.getLocation());

					// island is null for a player who owns no island, who is refused.
					if (island != null && island.equals(placedIsland)) {
						final Chest chest = (Chest) block.getState();
						final InventoryHolder ih = chest.getInventory().getHolder();

						if (!(ih instanceof DoubleChest)) {
							e.getPlayer().sendMessage(VoidChest.fileManager.chestplaced());
							VoidChest.voidChest.chestLocations.add(e.getBlock().getLocation());
							VoidChest.fileManager.saveConfigs();

						} else {
							e.setCancelled(true);
							e.getPlayer().sendMessage(VoidChest.fileManager.cantplacedoublechest());
						}
					} else {
						e.setCancelled(true);
						e.getPlayer().sendMessage(VoidChest.fileManager.cantplaceinterritory());
					}

				} catch (NullPointerException | NoClassDefFoundError pointer) {
					Bukkit.broadcastMessage(VoidChest.voidChest.color("&c&lVoidChests ERROR: &aYour server is set for SkyBlock, make sure this is correct!"));
				}
			}
		}
	}
}

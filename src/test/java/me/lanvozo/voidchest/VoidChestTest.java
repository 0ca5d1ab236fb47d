/*
 * Drives the plugin end to end through the test Server's console. Each test wipes the plugins
 * folder and writes an Essentials worth file, then starts a server. It runs console lines that
 * join players, give and place chests, claim land or make islands, put items into chests and
 * advance ticks. It then checks what players were told, their inventories, world drops, balances
 * and the plugin's chest locations. Expected texts come from the running plugin's config, so they
 * follow edits to config.yml.
 */
package me.lanvozo.voidchest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

// Starts the plugin in the stand-in server and acts through its console lines.
public class VoidChestTest {

	/**
	 * Steve joins, gets a chest from the console, claims chunk 0 0 and places the chest at 1 64 1,
	 * which lies in that chunk since 1 >> 4 is 0.
	 */
	private static final String[] PLACE = {"join Steve", "/voidchest give Steve", "claim Steve 0 0", "place Steve 1 64 1"};

	private Server server;

	@Before
	public void clean() throws IOException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				// Deepest paths go first, because File.delete will not remove a directory that
				// still holds files.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Path.of("plugins/Essentials"));
		// The sale tests below rest on these prices: diamond 100, diamond block 900, stone 0.
		Files.writeString(Path.of("plugins/Essentials/worth.yml"), "worth: {diamond: 100, diamondblock: 900, stone: 0}");
	}

	// A new server, one second on.
	private void start(String... plugins) {
		// With no names it stands up Essentials and Factions; 20 ticks is the one second the
		// plugin waits before it answers commands, as the first test shows.
		server = plugins.length > 0 ? new Server(plugins) : new Server("Essentials", "Factions");
		run("tick 20");
	}

	private void startSkyBlock() throws IOException {
		Files.createDirectories(Path.of("plugins/VoidChests"));
		// The packaged config is written with every Factions replaced by SkyBlock before the
		// server starts, so the plugin reads that mode from disk.
		try (InputStream config = getClass().getResourceAsStream("/config.yml")) {
			Files.writeString(Path.of("plugins/VoidChests/config.yml"), new String(config.readAllBytes()).replace("Factions", "SkyBlock"));
		}
		start("Essentials", "ASkyBlock");
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	private static String message(String key) {
		return VoidChest.voidChest.color(VoidChest.voidChest.getConfig().getString(key));
	}

	/**
	 * Until Steve joins the current server, each call gives a new, empty Player, since the server
	 * keeps only players who joined.
	 */
	private static Player steve() {
		return Bukkit.getOfflinePlayer("Steve");
	}

	private static String last(Player player) {
		// Throws when the player has been told nothing yet.
		return player.messages.get(player.messages.size() - 1);
	}

	private static void fill() {
		// With all 36 slots full, a chest handed out afterwards has no room and must land in the
		// world's drops.
		for (int i = 0; i < 36; i++) {
			steve().getInventory().setItem(i, new ItemStack(Material.STONE));
		}
	}

	private double balance() {
		return server.balances.getOrDefault(steve().getUniqueId(), 0.0);
	}

	private static Location at(int x) {
		return new Location(Bukkit.getWorld("world"), x, 64, 1);
	}

	@Test
	public void setsItselfUpOneSecondAfterEnable() {
		server = new Server("Essentials", "Factions");
		// At 19 ticks the command gets no reply. At 20 the plugin has written locations.yml and
		// read the prices, and stone is expected to be left out because its worth is 0.
		run("tick 19", "/voidchest");
		assertTrue(server.consoleSender.messages.isEmpty());
		run("tick 1", "/voidchest");
		assertTrue(new File("plugins/VoidChests/locations.yml").exists());
		assertEquals(Map.of("diamond", 100.0, "diamondblock", 900.0), VoidChest.fileManager.values);
		assertEquals(message("settings.wrong-argument"), last(server.consoleSender));
		server = new Server("Factions");
		run("tick 20");
		assertTrue(last(server.consoleSender).contains("ESSENTIALS"));
	}

	@Test
	public void giveHandsTheChestToTheNamedPlayer() {
		start();
		run("join Steve", "/voidchest give Steve");
		assertTrue(VoidChest.voidChest.chest.isSimilar(steve().getInventory().getItem(0)));
		assertEquals(message("messages.given-chest").replace("%player%", "Steve"), last(steve()));
		fill();
		run("/voidchest give Steve");
		assertTrue(VoidChest.voidChest.chest.isSimilar(Bukkit.getWorld("world").drops.get(0)));
	}

	@Test
	public void reloadRepliesAndCountsEachChestOnce() {
		start();
		run(PLACE);
		run("/voidchest reload");
		assertEquals(message("settings.reloaded"), last(server.consoleSender));
		assertEquals(List.of(at(1)), VoidChest.voidChest.chestLocations);
	}

	@Test
	public void refusesPlayersWithoutTheNodeAndWrongArguments() {
		start();
		run("join Steve", "Steve /voidchest give Steve", "Steve /voidchest reload", "/voidchest give Steve now");
		assertEquals(List.of(message("settings.wrong-permission"), message("settings.wrong-permission")), steve().messages);
		assertNull(steve().getInventory().getItem(0));
		assertEquals(message("settings.wrong-argument"), last(server.consoleSender));
	}

	@Test
	public void placesOnlyAloneOnClaimedLand() {
		start();
		// Three chests stack in slot 0, and messages 0 to 2 are the give replies. A chest at 2 64
		// 1 would touch the one at 1 64 1, and 100 64 100 lies in the unclaimed chunk 6 6. Both
		// are refused, so the stack keeps 2.
		run("join Steve", "/voidchest give Steve", "/voidchest give Steve");
		run(PLACE);
		run("place Steve 2 64 1", "place Steve 100 64 100");
		assertEquals(List.of(message("messages.chest-placed"), message("messages.cant-place-doublechest"), message("messages.cant-place-interritory")),
				steve().messages.subList(3, 6));
		assertEquals(2, steve().getInventory().getItem(0).getAmount());
	}

	@Test
	public void placesOnlyOnTheOwnIslandInSkyBlockMode() throws IOException {
		startSkyBlock();
		// The first place comes before any island exists. Alex's island reaches 50 blocks from 200
		// 0, so it holds x 200, and only the middle place succeeds.
		run("join Steve", "/voidchest give Steve", "/voidchest give Steve", "place Steve 1 64 1", "island Steve 0 0 50", "island Alex 200 0 50",
				"place Steve 1 64 1", "place Steve 200 64 1");
		assertEquals(List.of(message("messages.cant-place-interritory"), message("messages.chest-placed"), message("messages.cant-place-interritory")),
				steve().messages.subList(2, 5));
		assertEquals(List.of(at(1)), VoidChest.voidChest.chestLocations);
	}

	@Test
	public void breakingGivesTheChestBackForGood() {
		start();
		run(PLACE);
		run("break Steve 1 64 1");
		assertEquals(message("messages.chest-removed"), last(steve()));
		assertTrue(VoidChest.voidChest.chest.isSimilar(steve().getInventory().getItem(0)));
		run("place Steve 1 64 1");
		fill();
		run("break Steve 1 64 1");
		assertTrue(VoidChest.voidChest.chest.isSimilar(Bukkit.getWorld("world").drops.get(0)));
		// The new server has an empty world and a fresh Steve, so breaking the old spot must hand
		// out nothing.
		start();
		run("join Steve", "break Steve 1 64 1");
		assertTrue(steve().messages.isEmpty());
		assertNull(steve().getInventory().getItem(0));
	}

	@Test
	public void saleSellsPricedItemsAndPaysTheFactionLeader() {
		start();
		run(PLACE);
		// 3 diamonds at 100 and 2 diamond blocks at 900 make 2100; the 5 stones, worth 0, stay in
		// the chest and earn nothing later.
		run("put 1 64 1 DIAMOND 3", "put 1 64 1 DIAMOND_BLOCK 2", "put 1 64 1 STONE 5", "tick 100");
		assertEquals(2100.0, balance(), 0);
		Inventory chest = ((Chest) at(1).getBlock().getState()).getInventory();
		assertEquals(5, chest.getItem(chest.first(Material.STONE)).getAmount());
		run("tick 200");
		assertEquals(2100.0, balance(), 0);
		// With the board cleared the chunk is wilderness, which has no leader to pay, so the
		// diamond stays unsold.
		Board.getInstance().clear();
		run("put 1 64 1 DIAMOND 1", "tick 200");
		assertTrue(chest.first(Material.DIAMOND) >= 0);
	}

	@Test
	public void salePaysTheIslandOwnerInSkyBlockMode() throws IOException {
		startSkyBlock();
		run("join Steve", "/voidchest give Steve", "island Steve 0 0 50", "place Steve 1 64 1", "put 1 64 1 DIAMOND 3", "tick 100");
		assertEquals(300.0, balance(), 0);
	}

	@Test
	public void tellsOfflineEarningsOneSecondAfterJoining() {
		start();
		run(PLACE);
		// Money earned while Steve is away is told 20 ticks after he joins; 300.0 is the Double
		// text of 3 times 100.
		run("quit Steve", "put 1 64 1 DIAMOND 3", "tick 100", "join Steve", "tick 19");
		assertEquals(message("messages.chest-placed"), last(steve()));
		run("tick 1");
		assertEquals(message("settings.offline-paid").replace("%money%", "300.0"), last(steve()));
	}

	@Test
	public void landHoldingAVoidChestCannotBeUnclaimed() {
		start();
		run(PLACE);
		// The cancelled unclaim keeps the board entry, so the chunk still belongs to Steve's
		// faction, which is not permanent.
		run("unclaim Steve 0 0");
		assertEquals(message("messages.cannot-unclaim"), last(steve()));
		assertFalse(Board.getInstance().getFactionAt(new FLocation("world", 0, 0)).isPermanent());
	}

	@Test
	public void chestLocationsOutlastARestart() {
		start();
		run("join Steve", "/voidchest give Steve");
		run(PLACE);
		// x 4 is three blocks from x 1, so this is no double chest; after the restart both spots
		// load in the order they were placed.
		run("place Steve 4 64 1");
		start();
		assertEquals(List.of(at(1), at(4)), VoidChest.voidChest.chestLocations);
	}

	@Test
	public void modeWithoutItsPluginStartsNoTimer() {
		server = new Server("Essentials");
		// Steve joins before the one-second setup, so the dependency warning is his first message.
		run("join Steve", "tick 20");
		run(PLACE);
		run("put 1 64 1 DIAMOND 3", "tick 100");
		assertTrue(steve().messages.get(0).contains("YOU DO NOT HAVE ANY DEPENDENCIES"));
		assertEquals(0.0, balance(), 0);
	}
}

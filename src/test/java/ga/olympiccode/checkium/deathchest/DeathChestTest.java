/*
 * Runs the plug-in from start to finish. Before each test, a Server rooted in a fresh temporary
 * folder reports version 1.12.2 and loads the plug-in; tests that need another version call enable
 * again. Each test fires death, open, close and break events through that server's plugin manager.
 * It then checks the blocks, the chest names, the messages kept by each Player and the records
 * read back from chests.yml. Every helper uses the server field, so it works only after enable has
 * run. The world's blocks persist for the whole test, so later steps see chests placed earlier.
 */
package ga.olympiccode.checkium.deathchest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in loaded and enabled by the stand-in server, with every event sent through its
 * plugin manager.
 */
class DeathChestTest {

	/**
	 * The expected refusal when anyone but this Alex opens or breaks his chest. The leading
	 * section sign and c form the code that ChatColor.RED prints.
	 */
	static final String LOCKED = "\u00a7c[DeathChest] This DeathChest is locked to Alex";

	/**
	 * JUnit gives each test its own folder, so config.yml and chests.yml are absent when each test
	 * begins.
	 */
	@TempDir
	File dir;
	Server server;
	World world = new World();
	Location spot = new Location(world, 10, 64, -3);
	/**
	 * Each Player draws a random UUID, so a new Player named Alex is a different owner from this
	 * one.
	 */
	Player owner = new Player("Alex", spot);
	Player other = new Player("Steve", spot);

	@BeforeEach
	void enable() throws Exception {
		enable("1.12.2");
	}

	/**
	 * Server makes itself Bukkit.getServer(), so a second call replaces the server the plug-in
	 * sees. loadPlugin then builds a new plug-in instance, which reads the data folder under dir
	 * again.
	 */
	void enable(String version) throws Exception {
		server = new Server(dir, "(MC: " + version + ")");
		server.loadPlugin();
	}

	/**
	 * The player dies holding this many stacks. Returns what is left to drop.
	 */
	List<ItemStack> die(Player player, int stacks, boolean keepInventory) {
		// Each stack is 64 diamonds. The list returned is the same one handed to the event, so
		// tests read what the plug-in left in it.
		List<ItemStack> drops = new ArrayList<>();
		for(int i = 0; i < stacks; i++) {
			drops.add(new ItemStack(Material.DIAMOND, 64));
		}
		server.getPluginManager().callEvent(new PlayerDeathEvent(player, drops, keepInventory));
		return drops;
	}

	List<ItemStack> die(Player player, int stacks) {
		return die(player, stacks, false);
	}

	boolean open(Player player, Block block) {
		// Uses the chest's getInventory, which for a block beside another chest is the 54-slot
		// double view.
		InventoryOpenEvent event = new InventoryOpenEvent(player, ((Chest) block.getState()).getInventory());
		server.getPluginManager().callEvent(event);
		return !event.isCancelled();
	}

	BlockBreakEvent breakChest(Player player, Block block) {
		// Only fires the event and never removes the block, so tests judge by the event's flags
		// and by what the plug-in itself changed.
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		server.getPluginManager().callEvent(event);
		return event;
	}

	int stacks(Block block) {
		// Counts filled slots as 27 minus the nulls in this block's own slots. For a double chest
		// this keeps the halves apart, e.g. 28 stacks count 27 in the first block and 1 in the
		// second.
		return 27 - Collections.frequency(Arrays.asList(((Chest) block.getState()).getBlockInventory().getContents()), null);
	}

	/**
	 * The block's record as saved in chests.yml.
	 */
	String record(Block block) {
		// Reads the file from disk each time, so only what the plug-in has saved counts; null
		// means there is no record for that block.
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/DeathChest/chests.yml")).getString("chests." + Utils.toString(block.getLocation()));
	}

	@Test
	void enableFillsTheDefaultsAndKeepsWhatConfigHolds() throws Exception {
		File config = new File(dir, "plugins/DeathChest/config.yml");
		// The console sender prints to System.out, so swapping it in catches what the plug-in
		// reports while enabling.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			enable();
			assertFalse(printed.toString().contains("Debug mode is enabled!"));
			// Overwrites what the first enable saved with a file holding only debugmode. The
			// second enable must keep that value and write back every missing default.
			Files.write(config.toPath(), "debugmode: true\n".getBytes());
			enable();
		} finally {
			// Restored in finally so that a failing enable does not leave the output captured.
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("Debug mode is enabled!"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
		for(String key : new String[] {"chest.protection.owneronlyopen", "chest.protection.breakprotection", "chest.requirepermission", "messages.chesttitle", "messages.itemsdropped", "messages.somedropped", "messages.locked", "messages.ondeath"}) {
			assertTrue(saved.contains(key), key);
		}
		assertTrue(saved.getBoolean("debugmode"));
	}

	@Test
	void aRecordSurvivesARestart() throws Exception {
		// Written through the static store that the first enable set up. The second enable makes a
		// new plug-in, which must read the saved key back from the file.
		ChestStoreFile.getSection().set("1|2|3", "uuid:Alex");
		ChestStoreFile.save();
		enable();
		assertEquals("uuid:Alex", ChestStoreFile.getSection().getString("1|2|3"));
	}

	@Test
	void deathWithUpTo27StacksFillsOneNamedChest() {
		// 27 stacks exactly fill one chest, so nothing is left to drop and no second chest appears
		// south.
		assertTrue(die(owner, 27).isEmpty());
		Block block = spot.getBlock();
		assertEquals(27, stacks(block));
		assertEquals(Material.AIR, block.getRelative(BlockFace.SOUTH).getType());
		assertEquals("Alex's DeathChest", ((Chest) block.getState()).getCustomName());
		assertEquals(owner.getUniqueId() + ":Alex", record(block));
		assertEquals(Arrays.asList("\u00a7c[DeathChest] Your DeathChest has been placed at 10,64,-3"), owner.getMessages());
	}

	@Test
	void deathWith28StacksTakesASecondChestOnTheFirstFreeSide() {
		// The order in which the free side for the second chest is expected to be chosen.
		BlockFace[] order = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
		// Each round blocks the first `taken` sides with stone, at its own spot 10 blocks apart
		// along x. For example, at taken 2, south and west are stone, so the second chest must go
		// north. At taken 4 no side is free.
		for(int taken = 0; taken <= 4; taken++) {
			Location at = new Location(world, 10 * taken, 64, 0);
			Player player = new Player("Alex", at);
			for(int side = 0; side < taken; side++) {
				at.getBlock().getRelative(order[side]).setType(Material.STONE);
			}
			List<ItemStack> left = die(player, 28);
			Block block = at.getBlock();
			assertEquals(27, stacks(block));
			assertEquals(player.getUniqueId() + ":Alex", record(block));
			String placed = "\u00a7c[DeathChest] Your DeathChest has been placed at " + 10 * taken + ",64,0";
			if(taken < 4) {
				Block second = block.getRelative(order[taken]);
				assertEquals(1, stacks(second));
				assertEquals("Alex's DeathChest", ((Chest) second.getState()).getCustomName());
				assertEquals(record(block), record(second));
				assertTrue(left.isEmpty());
				assertEquals(Arrays.asList(placed), player.getMessages());
			} else {
				// With every side blocked, the 28th stack stays to drop and a second message
				// follows the placement message.
				assertEquals(1, left.size());
				assertEquals(Arrays.asList(placed, "\u00a7c[DeathChest] Some of your items were dropped because there was no space for a large chest"), player.getMessages());
			}
		}
	}

	@Test
	void noChestWhereTheBlockIsTakenOrOutsideTheWorldKeepInventoryIsOnOrPermissionIsMissing() {
		// Stone on the death block leaves no room, so all 5 stacks stay in the drops.
		spot.getBlock().setType(Material.STONE);
		assertEquals(5, die(owner, 5).size());
		String dropped = "\u00a7c[DeathChest] Your items were dropped because there was no space for a chest";
		assertEquals(Arrays.asList(dropped), owner.getMessages());
		// y -10 is below the world's 0 to 256 range and gets the same message.
		Player inVoid = new Player("Alex", new Location(world, 0, -10, 0));
		assertEquals(5, die(inVoid, 5).size());
		assertEquals(Arrays.asList(dropped), inVoid.getMessages());

		Block free = spot.getBlock().getRelative(BlockFace.SOUTH);
		// With keepInventory on, all 5 stacks come back and the free block stays air.
		assertEquals(5, die(new Player("Alex", free.getLocation()), 5, true).size());
		assertEquals(Material.AIR, free.getType());

		// Changed in memory after enable. Steve with no permissions gets no chest, while Steve
		// with deathchest.use does.
		DeathChest.getInstance().getConfig().set("chest.requirepermission", true);
		die(new Player("Steve", free.getLocation()), 5);
		assertEquals(Material.AIR, free.getType());
		die(new Player("Steve", free.getLocation(), "deathchest.use"), 5);
		assertEquals(Material.CHEST, free.getType());
	}

	@Test
	void onlyTheOwnerOrABypassOpensUnlessOwnerOnlyOpenIsOff() {
		// Runs once with a single chest and once with a double chest, each at its own x.
		for(int stacks : new int[] {1, 28}) {
			Location at = new Location(world, stacks, 64, 0);
			Player alex = new Player("Alex", at), steve = new Player("Steve", at);
			die(alex, stacks);
			Block block = at.getBlock();
			assertFalse(open(steve, block));
			assertEquals(Arrays.asList(LOCKED), steve.getMessages());
			assertTrue(open(alex, block));
			assertTrue(open(new Player("Admin", at, "deathchest.bypass"), block));
			DeathChest.getInstance().getConfig().set("chest.protection.owneronlyopen", false);
			assertTrue(open(steve, block));
			// Set back so that the next round starts with owner-only opening on.
			DeathChest.getInstance().getConfig().set("chest.protection.owneronlyopen", true);
		}
	}

	@Test
	void aChestTypeInventoryWithoutAChestHolderIsLeftAlone() {
		// The inventory's holder is null, so it belongs to no block. The open must not be
		// cancelled and the close must not throw.
		Inventory menu = new Inventory(null);
		InventoryOpenEvent event = new InventoryOpenEvent(other, menu);
		server.getPluginManager().callEvent(event);
		assertFalse(event.isCancelled());
		server.getPluginManager().callEvent(new InventoryCloseEvent(other, menu));
	}

	@Test
	void breakingIsRefusedToOthersAndOn112GoesAheadWithoutDrops() {
		die(owner, 1);
		Block block = spot.getBlock();
		assertTrue(breakChest(other, block).isCancelled());
		assertEquals(Arrays.asList(LOCKED), other.getMessages());
		assertNotNull(record(block));

		// Only deathchest.bypass lets a non-owner break it. On 1.12.2 the break goes ahead with
		// drops off, and the record is gone from the file.
		BlockBreakEvent allowed = breakChest(new Player("Admin", spot, "deathchest.bypass"), block);
		assertFalse(allowed.isCancelled());
		assertFalse(allowed.isDropItems());
		assertNull(record(block));
	}

	@Test
	void aBreakCancelledByALowerPriorityListenerLeavesChestAndRecord() {
		die(owner, 1);
		// Cancels every break at HIGH. The chest and its record must both survive, so the plug-in
		// may not remove them ahead of the final outcome.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.HIGH)
			public void protect(BlockBreakEvent event) {
				event.setCancelled(true);
			}
		}, DeathChest.getInstance());
		breakChest(owner, spot.getBlock());
		assertEquals(Material.CHEST, spot.getBlock().getType());
		assertNotNull(record(spot.getBlock()));
	}

	@Test
	void on18TheChestIsNamedAndABreakRemovesItDirectly() throws Exception {
		// Re-enables at 1.8.8 over the same folder. There the event ends cancelled, yet the block
		// becomes air and its record is removed.
		enable("1.8.8");
		die(owner, 1);
		Block block = spot.getBlock();
		assertEquals("Alex's DeathChest", ((Chest) block.getState()).getCustomName());
		assertTrue(breakChest(owner, block).isCancelled());
		assertEquals(Material.AIR, block.getType());
		assertNull(record(block));
	}

	@Test
	void closingAnEmptiedDeathChestRemovesItAndItsRecords() {
		for(int stacks : new int[] {1, 28}) {
			Location at = new Location(world, stacks, 64, 0);
			Player alex = new Player("Alex", at);
			die(alex, stacks);
			Block block = at.getBlock(), south = block.getRelative(BlockFace.SOUTH);
			Inventory inventory = ((Chest) block.getState()).getInventory();
			// Closing while items remain keeps the chest.
			server.getPluginManager().callEvent(new InventoryCloseEvent(alex, inventory));
			assertEquals(Material.CHEST, block.getType());
			// Once emptied, the next close removes the chest and any second chest south, together
			// with both records.
			inventory.clear();
			server.getPluginManager().callEvent(new InventoryCloseEvent(alex, inventory));
			assertEquals(Material.AIR, block.getType());
			assertEquals(Material.AIR, south.getType());
			assertNull(record(block));
			assertNull(record(south));
		}
	}
}

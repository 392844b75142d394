// Stand-in for the Bukkit server: plays one round of the plug-in on the stand-in server API.
package host;

import java.io.File;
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
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Start {

	/**
	 * Makes the server in target/server with the version in the first argument (1.12.2 if none),
	 * then: Alex dies holding 30 stacks, Steve tries to open and to break the chest, and Alex
	 * empties it.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"), "(MC: " + (args.length > 0 ? args[0] : "1.12.2") + ")");
		server.loadPlugin();
		PluginManager manager = server.getPluginManager();
		Location spot = new Location(new World(), 0.5, 64, 0.5);
		Block block = spot.getBlock();
		Player owner = new Player("Alex", spot);
		Player other = new Player("Steve", spot);

		List<ItemStack> drops = new ArrayList<>();
		for(int i = 0; i < 30; i++) {
			drops.add(new ItemStack(Material.DIAMOND, 64));
		}
		manager.callEvent(new PlayerDeathEvent(owner, drops, false));
		show("Alex dies holding 30 stacks, keepInventory off; " + drops.size() + " stacks fall on the ground", block);

		InventoryOpenEvent open = new InventoryOpenEvent(other, ((Chest) block.getState()).getInventory());
		manager.callEvent(open);
		show("Steve tries to open the chest: " + (open.isCancelled() ? "refused" : "opened"), block);

		BlockBreakEvent breaking = new BlockBreakEvent(block, other);
		manager.callEvent(breaking);
		if(!breaking.isCancelled()) {
			block.setType(Material.AIR);
		}
		show("Steve tries to break the chest: " + (breaking.isCancelled() ? "refused" : "broken"), block);

		Inventory inventory = ((Chest) block.getState()).getInventory();
		open = new InventoryOpenEvent(owner, inventory);
		manager.callEvent(open);
		if(!open.isCancelled()) {
			inventory.clear();
			manager.callEvent(new InventoryCloseEvent(owner, inventory));
		}
		show("Alex opens the chest, takes everything out and closes it", block);
	}

	/**
	 * Prints the step and the chests at and beside the death block, with their names and stacks.
	 */
	private static void show(String step, Block block) {
		System.out.println("== " + step);
		String chests = "";
		for(Block at : new Block[] {block, block.getRelative(BlockFace.NORTH), block.getRelative(BlockFace.EAST), block.getRelative(BlockFace.SOUTH), block.getRelative(BlockFace.WEST)}) {
			if(at.getType() == Material.CHEST) {
				Chest chest = (Chest) at.getState();
				int stacks = 27 - Collections.frequency(Arrays.asList(chest.getBlockInventory().getContents()), null);
				chests += "   chest at " + at.getLocation().getBlockX() + "," + at.getLocation().getBlockY() + "," + at.getLocation().getBlockZ() + " named \"" + chest.getCustomName() + "\" holds " + stacks + " stacks\n";
			}
		}
		System.out.print(chests.isEmpty() ? "   no chests at or beside the death spot\n" : chests);
	}
}

package ga.olympiccode.checkium.deathchest;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.ItemStack;

/**
 * Static helpers shared by the event handlers.
 */
public class Utils {
	
	/**
	 * Places a chest in the first air block found south, west, north, then east, and returns it.
	 * Returns null, changing nothing, when all four sides are occupied.
	 */
	public static Chest getAdjacentChest(Location l){
		if(l.getBlock().getRelative(BlockFace.SOUTH).getType() == Material.AIR){ // If there are free blocks on any side, re-purpose the block for another big chest
				l.getBlock().getRelative(BlockFace.SOUTH).setType(Material.CHEST);
			return (Chest) l.getBlock().getRelative(BlockFace.SOUTH).getState();
		} else if(l.getBlock().getRelative(BlockFace.WEST).getType() == Material.AIR){
				l.getBlock().getRelative(BlockFace.WEST).setType(Material.CHEST);

			return (Chest) l.getBlock().getRelative(BlockFace.WEST).getState();
		} else if(l.getBlock().getRelative(BlockFace.NORTH).getType() == Material.AIR){
				l.getBlock().getRelative(BlockFace.NORTH).setType(Material.CHEST);

			return (Chest) l.getBlock().getRelative(BlockFace.NORTH).getState();
		} else if(l.getBlock().getRelative(BlockFace.EAST).getType() == Material.AIR){
				l.getBlock().getRelative(BlockFace.EAST).setType(Material.CHEST);
			return (Chest) l.getBlock().getRelative(BlockFace.EAST).getState();
		}
		return null;
		
	}
	
	/**
	 * Uses the same order as getAdjacentChest but only finds existing chests and never places one.
	 */
	public static Chest getExistingAdjacentChest(Location l){
		if(l.getBlock().getRelative(BlockFace.SOUTH).getType() == Material.CHEST){ // Return any chest already placed
			return (Chest) l.getBlock().getRelative(BlockFace.SOUTH).getState();
		} else if(l.getBlock().getRelative(BlockFace.WEST).getType() == Material.CHEST){

			return (Chest) l.getBlock().getRelative(BlockFace.WEST).getState();
		} else if(l.getBlock().getRelative(BlockFace.NORTH).getType() == Material.CHEST){

			return (Chest) l.getBlock().getRelative(BlockFace.NORTH).getState();
		} else if(l.getBlock().getRelative(BlockFace.EAST).getType() == Material.CHEST){

			return (Chest) l.getBlock().getRelative(BlockFace.EAST).getState();
		}
		return null;
		
	}
	
	/**
	 * Counts occupied slots, not item amounts, so a stack of 64 counts as 1.
	 */
	public static int getItemsInChest(Chest chest){
		int amount = 0;
		for(ItemStack stack : chest.getBlockInventory().getContents()){ // Get all contents of the inventory
			if(stack != null){
				amount++;
			}
		}
		return amount;
	}
	
	/**
	 * Adds both halves, so the result is 0 only when both sides are empty.
	 */
	public static int getItemsInChest(DoubleChest chest){
		int amount = 0;
		for(ItemStack stack : ((Chest)chest.getLeftSide()).getBlockInventory().getContents()){ // Get all contents from the left side of the double chest
			if(stack != null){
				amount++;
			}
		}
		for(ItemStack stack : ((Chest)chest.getRightSide()).getBlockInventory().getContents()){ // Get all contents from the right side of the double chest
			if(stack != null){
				amount++;
			}
		}
		return amount;
	}
	
	/**
	 * The key holds block coordinates only, e.g. "10|64|-3".
	 */
	public static String toString(Location loc){ // Get a location in the form of x|y|z for storage
		return loc.getBlockX() + "|" + loc.getBlockY() + "|" + loc.getBlockZ();
	}
	
	/**
	 * Translates '&' colour codes, e.g. "&c" to red.
	 */
	public static String color(String s){ // Colour a message
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
}

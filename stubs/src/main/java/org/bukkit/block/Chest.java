// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

	private final Inventory blockInventory = new Inventory(this);
	private String customName; // The name the placed chest shows
	private String newName; // Set on this state, shown after update()

	public Chest(Block block) {
		super(block);
	}

	/**
	 * This block's own 27 slots.
	 */
	public Inventory getBlockInventory() {
		return blockInventory;
	}

	/**
	 * With a chest on the north, south, east or west side, the 54-slot view of the double chest;
	 * else this block's own slots. The half with the lower x or z is the left side.
	 */
	@Override
	public Inventory getInventory() {
		for(BlockFace face : BlockFace.values()) {
			Block beside = getBlock().getRelative(face);
			if(beside.getType() == Material.CHEST) {
				Chest other = (Chest) beside.getState();
				DoubleChest pair = face.getModX() + face.getModZ() > 0 ? new DoubleChest(this, other) : new DoubleChest(other, this);
				return pair.getInventory();
			}
		}
		return blockInventory;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		newName = name;
	}

	/**
	 * Gives the placed chest the name set on this state.
	 */
	public void update() {
		customName = newName;
	}
}

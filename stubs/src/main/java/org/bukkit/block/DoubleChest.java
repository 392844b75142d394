// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {

	private final Chest left, right;

	public DoubleChest(Chest left, Chest right) {
		this.left = left;
		this.right = right;
	}

	public InventoryHolder getLeftSide() {
		return left;
	}

	public InventoryHolder getRightSide() {
		return right;
	}

	@Override
	public Inventory getInventory() {
		return new Inventory(this, left.getBlockInventory(), right.getBlockInventory());
	}

	/**
	 * Midway between the halves, so its block coordinates are those of the left side.
	 */
	public Location getLocation() {
		Location l = left.getLocation(), r = right.getLocation();
		return new Location(l.getWorld(), (l.getX() + r.getX()) / 2, l.getY(), (l.getZ() + r.getZ()) / 2);
	}
}

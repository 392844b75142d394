// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Chest chest; // The live chest while the type is CHEST

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * CHEST makes a new, empty chest here; any other type removes the chest and what it held.
	 * Below or above the world, where the block stays air, nothing changes.
	 */
	public void setType(Material type) {
		if(y < 0 || y >= world.getMaxHeight()) {
			return;
		}
		this.type = type;
		chest = type == Material.CHEST ? new CraftChest(this) : null;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y, z + face.getModZ());
	}

	public BlockState getState() {
		return chest != null ? chest : new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}

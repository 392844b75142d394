// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_8_R3.block;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;

/**
 * Every chest that a block holds is one of these.
 */
public class CraftChest extends Chest {

	public CraftChest(Block block) {
		super(block);
	}

	public TileEntityChest getTileEntity() {
		return new TileEntityChest(this);
	}
}

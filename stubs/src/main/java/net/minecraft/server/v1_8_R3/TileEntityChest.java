// Stand-in for the Bukkit server API.
package net.minecraft.server.v1_8_R3;

import org.bukkit.block.Chest;

public class TileEntityChest {

	private final Chest chest;

	public TileEntityChest(Chest chest) {
		this.chest = chest;
	}

	/**
	 * Names the placed chest.
	 */
	public void a(String name) {
		chest.setCustomName(name);
		chest.update();
	}
}

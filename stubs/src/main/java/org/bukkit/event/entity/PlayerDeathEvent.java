// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {

	private final Player player;
	private final List<ItemStack> drops;
	private final boolean keepInventory;

	/**
	 * The host drops what is left in drops on the ground after the event.
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, boolean keepInventory) {
		this.player = player;
		this.drops = drops;
		this.keepInventory = keepInventory;
	}

	public Player getEntity() {
		return player;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public boolean getKeepInventory() {
		return keepInventory;
	}
}

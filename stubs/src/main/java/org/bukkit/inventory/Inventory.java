// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryHolder holder;
	private final ItemStack[][] parts; // One chest block's slots, or both halves' for a double chest

	/**
	 * A chest block's own 27 slots or, given the two halves' inventories, a 54-slot view of theirs.
	 */
	public Inventory(InventoryHolder holder, Inventory... halves) {
		this.holder = holder;
		parts = halves.length == 0 ? new ItemStack[][] {new ItemStack[27]} : new ItemStack[][] {halves[0].parts[0], halves[1].parts[0]};
	}

	public InventoryType getType() {
		return InventoryType.CHEST;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	/**
	 * Every slot, null where it is empty.
	 */
	public ItemStack[] getContents() {
		List<ItemStack> contents = new ArrayList<>();
		for(ItemStack[] part : parts) {
			contents.addAll(Arrays.asList(part));
		}
		return contents.toArray(new ItemStack[0]);
	}

	/**
	 * Puts each stack in the first empty slot. Returns the stacks that found none, by their index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < stacks.length; i++) {
			left.put(i, stacks[i]);
			for(ItemStack[] part : parts) {
				int free = Arrays.asList(part).indexOf(null);
				if(free >= 0) {
					part[free] = left.remove(i);
					break;
				}
			}
		}
		return left;
	}

	/**
	 * Empties every slot, as a player taking everything out does.
	 */
	public void clear() {
		for(ItemStack[] part : parts) {
			Arrays.fill(part, null);
		}
	}
}

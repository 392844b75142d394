// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	/**
	 * The block at these coordinates, the same one every time; AIR until set.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

	/**
	 * Blocks can be set from y 0 up to, not including, this height.
	 */
	public int getMaxHeight() {
		return 256;
	}
}

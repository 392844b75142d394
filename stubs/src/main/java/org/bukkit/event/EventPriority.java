// Stand-in for the Bukkit server API.
package org.bukkit.event;

/**
 * In the order the handlers are called.
 */
public enum EventPriority {
	LOWEST,
	LOW,
	NORMAL,
	HIGH,
	HIGHEST,
	MONITOR;
}

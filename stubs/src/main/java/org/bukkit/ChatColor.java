// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'),
	DARK_PURPLE('5'),
	GOLD('6'),
	GREEN('a'),
	RED('c'),
	LIGHT_PURPLE('d'),
	RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/**
	 * Turns altChar into the section sign wherever a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll("\\Q" + altChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}

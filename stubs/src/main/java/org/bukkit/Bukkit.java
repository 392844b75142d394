// Stand-in for the Bukkit server API.
package org.bukkit;

public class Bukkit {

	static Server server; // Set when the stand-in server is made

	public static Server getServer() {
		return server;
	}

	public static String getVersion() {
		return server.getVersion();
	}
}

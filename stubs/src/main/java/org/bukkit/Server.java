// Stand-in for the Bukkit server API.
package org.bukkit;

import java.io.File;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final String version;
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/**
	 * Makes the server in the given folder, reporting the given version, e.g. "(MC: 1.12.2)". It
	 * becomes Bukkit.getServer().
	 */
	public Server(File folder, String version) {
		this.folder = folder;
		this.version = version;
		Bukkit.server = this;
	}

	public String getVersion() {
		return version;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Loads the plug-in as the host does: creates the class that main names in plugin.yml, gives it
	 * its data folder plugins/<name> and enables it.
	 */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		return plugin;
	}
}

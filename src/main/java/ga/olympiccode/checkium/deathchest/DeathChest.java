/*
 * Starts the plugin: it publishes itself through a static accessor, prepares the chest store and
 * registers the event listener, then writes any missing config defaults to disk and reads the
 * debug flag.
 */
package ga.olympiccode.checkium.deathchest;

import ga.olympiccode.checkium.deathchest.logger.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class DeathChest extends JavaPlugin implements Listener {

	/**
	 * Null until onEnable runs; Events reads the config through getInstance, so it must not be
	 * called earlier.
	 */
	private static DeathChest instance;
	
	public void onEnable() {

		// Assigned first so the listener registered below can reach the config.
		instance = this;
		
		Logger.info("Starting DeathChest!");

		ChestStoreFile.init();
		this.getServer().getPluginManager().registerEvents(new Events(), this);
		
		Logger.success("Loading config...");

		this.getConfig().addDefault("chest.protection.owneronlyopen", true);
		this.getConfig().addDefault("chest.protection.breakprotection", true);
		
		this.getConfig().addDefault("chest.requirepermission", false);
		
		this.getConfig().addDefault("messages.chesttitle", "%player%'s DeathChest");
		this.getConfig().addDefault("messages.itemsdropped", "&c[DeathChest] Your items were dropped because there was no space for a chest");
		this.getConfig().addDefault("messages.somedropped", "&c[DeathChest] Some of your items were dropped because there was no space for a large chest");
		this.getConfig().addDefault("messages.locked", "&c[DeathChest] This DeathChest is locked to %player%");
		this.getConfig().addDefault("messages.ondeath", "&c[DeathChest] Your DeathChest has been placed at %loc%");
		
		this.getConfig().addDefault("debugmode", false);
				
		// Only keys absent from the existing file take these defaults, so values the user edited
		// survive saveConfig.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// Read after the merge, so it is false unless the user enabled it.
		Logger.debugmode = getConfig().getBoolean("debugmode");
		Logger.verbose("Debug mode is enabled!");
		
		Logger.success("Loaded config successfully!");
		
		Logger.success("DeathChest is now ready!");
		
	}
	
	public static DeathChest getInstance() {
		return instance;
	}
	
}

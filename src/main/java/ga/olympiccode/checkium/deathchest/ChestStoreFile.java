package ga.olympiccode.checkium.deathchest;

import java.io.File;
import java.io.IOException;

import ga.olympiccode.checkium.deathchest.logger.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The store file, chests.yml in the plugin's data folder. Its "chests" section holds a record for
 * each DeathChest, as Events describes.
 */
public class ChestStoreFile {

	private static File file;
	private static YamlConfiguration store;
	
	/**
	 * Loads the store file, making its section when the file has none.
	 */
	public static void init() {
		file = new File(DeathChest.getInstance().getDataFolder(), "chests.yml");
		store = YamlConfiguration.loadConfiguration(file);
		if(store.getConfigurationSection("chests") == null) { // New or empty file
			store.createSection("chests");
		}
	}
	
	public static ConfigurationSection getSection() {
		return store.getConfigurationSection("chests");
	}
	
	public static void save() {
		try {
			store.save(file);
		} catch(IOException ex) {
			Logger.error("Could not save " + file.getName() + ": " + ex.getMessage());
		}
	}
	
}

// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	/**
	 * Defaults sit in a flat map keyed by full path, unlike Bukkit's separate default
	 * configuration, so no default forms a section.
	 */
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	@Override
	protected Object getDefault(String path) {
		return defaults.get(path);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Writes the file, making its folders.
	 */
	public void save(File file) throws IOException {
		if(options.copyDefaults()) {
			defaults.forEach((path, value) -> {
				if(!contains(path)) {
					set(path, value);
				}
			});
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}

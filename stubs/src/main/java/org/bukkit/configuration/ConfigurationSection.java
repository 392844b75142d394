// Stand-in for the Bukkit server API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by key; a dotted path such as "chest.protection" goes through nested sections.
 */
public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * The value set at the path, else its default, else null.
	 */
	public Object get(String path) {
		Object value = value(path);
		return value != null ? value : getDefault(path);
	}

	protected Object getDefault(String path) {
		return null;
	}

	private Object value(String path) {
		int dot = path.indexOf('.');
		if(dot < 0) {
			return values.get(path);
		}
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).value(path.substring(dot + 1)) : null;
	}

	/**
	 * Whether a value is set at the path; defaults do not count.
	 */
	public boolean contains(String path) {
		return value(path) != null;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes it.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if(dot < 0) {
			if(value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		if(child == null) {
			if(value == null) {
				return;
			}
			child = createSection(path.substring(0, dot));
		}
		child.set(path.substring(dot + 1), value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = value(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * The values as nested maps, as YAML writes them.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return map;
	}

	/**
	 * Takes the values from nested maps, as YAML reads them.
	 */
	protected void fromMap(Map<?, ?> map) {
		map.forEach((key, value) -> {
			if(value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.fromMap((Map<?, ?>) value);
				values.put(key.toString(), section);
			} else {
				values.put(key.toString(), value);
			}
		});
	}
}

// Stand-in for the Bukkit/Spigot server API, not the real one: no registry here serves it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<?, ?> root = new HashMap<>();

	/**
	 * A file that can't be read or parsed gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			// left empty
		}
		return config;
	}

	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			Object data = new Yaml().load(in);
			root = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
}

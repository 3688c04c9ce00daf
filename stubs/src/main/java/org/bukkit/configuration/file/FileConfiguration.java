// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.configuration.file;

import java.util.Map;

public abstract class FileConfiguration {
	private final Map<?, ?> root;

	protected FileConfiguration(Map<?, ?> root) {
		this.root = root == null ? Map.of() : root;
	}

	/** Walks a dotted path such as flags.pvp through the nested keys; a missing key gives null. */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
}

// Stand-in for the server API's YAML configuration: SnakeYAML reads the file; a missing one reads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<Object, Object> values) {
		super(values);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration(new LinkedHashMap<>());
		}
		// A read error or malformed YAML throws here, where Bukkit logs it and returns the
		// configuration.
		try (Reader reader = new FileReader(file)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		Object values = new Yaml().load(reader);
		return new YamlConfiguration(values instanceof Map<?, ?> map ? (Map<Object, Object>) map : new LinkedHashMap<>());
	}
}

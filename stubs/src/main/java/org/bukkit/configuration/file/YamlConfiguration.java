// Stand-in of the Bukkit API (see README), on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			} catch (Exception e) {
				// Bukkit logs this at severe level instead.
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		StringBuilder out = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) {
				out.append("# ").append(line).append('\n');
			}
			out.append('\n');
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return out.append(values.isEmpty() ? "" : new Yaml(dump).dump(values)).toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Object loaded = new Yaml().load(contents);
		// A top level that is not a map becomes empty here, whereas Bukkit throws
		// InvalidConfigurationException.
		values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}
}

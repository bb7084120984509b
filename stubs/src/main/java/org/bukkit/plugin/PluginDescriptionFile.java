package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's reading of a plugin's plugin.yml.
 */
public class PluginDescriptionFile {

    private final FileConfiguration yaml;

    /**
     * Missing keys give null here, where Bukkit throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream) {
        yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream));
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public String getVersion() {
        return yaml.getString("version");
    }
}

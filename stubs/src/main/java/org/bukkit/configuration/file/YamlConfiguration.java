package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's loading of a YAML file; a missing or unreadable file loads as empty.
 */
public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Reader reader) {
        super(new Yaml().load(reader));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file)) {
            return loadConfiguration(reader);
        } catch (IOException ex) {
            return loadConfiguration(Reader.nullReader());
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(reader);
    }
}

/*
 * Whitelist store kept as a string list under the key "whitelist" in database.yml in the plugin
 * data folder. The file is read into memory at construction and rewritten after every change, so
 * both copies stay in step. Lookups read only the in-memory copy, and I/O failures are logged
 * through debug and otherwise ignored.
 */
package com.renroren.aname.datasource;

import com.renroren.aname.AntiBotUltra;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlDataSource implements DataSource {

    private final AntiBotUltra plugin;
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;

    public YamlDataSource(AntiBotUltra plugin) {
        this.plugin = plugin;
        customConfigFile = new File(plugin.getDataFolder(), "database.yml");
        // A missing file loads as an empty configuration, and the save inside reload then creates
        // database.yml on first run.
        reload();
    }

    @Override
    public void whitelist(String nick){
        // getStringList gives an empty list when the key is absent, so the first call starts a new
        // list. Duplicates are skipped: adding "Steve" twice leaves one entry and saves once.
        List<String> whitelistList = customConfig.getStringList("whitelist");
        if(!whitelistList.contains(nick)){
            whitelistList.add(nick);
            customConfig.set("whitelist", whitelistList);
            save();
        }
    }
    
    @Override
    public void unWhitelist(String nick) {
        List<String> whitelistList = customConfig.getStringList("whitelist");
        if(whitelistList.contains(nick)){
            // remove(Object) drops the first equal entry, and whitelist keeps names unique.
            whitelistList.remove(nick);
            customConfig.set("whitelist", whitelistList);
            save();
        }
    }
    
    @Override
    public boolean isWhitelisted(String nick){
        List<String> whitelistList = customConfig.getStringList("whitelist");
        // Uses String.equals, so "steve" does not match "Steve".
        return whitelistList.contains(nick);
    }

    @Override
    public void close(){
    }

    @Override
    public void reload(){
        // Replaces the in-memory copy with the file contents, discarding any changes not yet
        // saved.
        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
        save();
    }

    @Override
    public void save(){
        try {
            customConfig.save(customConfigFile);
        } catch(IOException ex){
            plugin.debug(ex.getMessage());
        }
    }

}

/*
 * Bukkit plugin entry point. On enable it refreshes the config file when the recorded
 * config-version differs from the plugin version. It then picks a whitelist store: MySQL when
 * configured and reachable, otherwise a YAML file. Finally it registers only the listeners whose
 * config switches are on, starting the matching proxy-list downloads alongside them. The helper
 * objects are built once with the plugin instance, and listeners reach the same shared objects
 * through the getters. The store is closed on disable, and debug lines go to standard out only
 * while settings.debug is true.
 */
package com.renroren.aname;

import com.renroren.aname.datasource.DataSource;
import com.renroren.aname.datasource.MySqlDataSource;
import com.renroren.aname.datasource.YamlDataSource;
import com.renroren.aname.events.ASNEvent;
import com.renroren.aname.events.ProtectionEvent;
import com.renroren.aname.events.UUIDCheckEvent;
import com.renroren.aname.events.WhitelistEvent;
import com.renroren.aname.events.proxy.AntiBotEvent;
import com.renroren.aname.events.proxy.BotScoutEvent;
import com.renroren.aname.events.proxy.DownloadEvent;
import com.renroren.aname.events.proxy.SSLEvent;
import com.renroren.aname.events.proxy.SocksEvent;
import com.renroren.aname.events.proxy.StopForumSpamEvent;
import com.renroren.aname.events.proxy.URLEvent;
import com.renroren.aname.events.proxy.VipSocksEvent;
import com.renroren.aname.protection.Protection;
import com.renroren.aname.proxy.Proxy;
import com.renroren.aname.util.ASNCheck;
import com.renroren.aname.util.ProxyCheck;
import com.renroren.aname.util.ProxyDownload;
import com.renroren.aname.util.WebsiteParser;

import java.io.File;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiBotUltra extends JavaPlugin{

    /**
     * Assigned in onEnable, so it stays null until then, which is why onDisable checks it before
     * closing.
     */
    private DataSource database;
    private final WebsiteParser websiteParser = new WebsiteParser();
    private final Protection protection = new Protection(this);
    private final ProxyDownload proxyDownload = new ProxyDownload(this);
    private final ProxyCheck proxyCheck = new ProxyCheck(this);
    private final ASNCheck asnCheck = new ASNCheck(this);

    private final Proxy proxy = new Proxy();

    @Override
    public void onEnable() {
        // Writes the bundled default only when no config.yml exists yet, so the version check
        // below always has a file to read.
        saveDefaultConfig();
        // A missing key short-circuits before getString, so a null version is never compared. On a
        // mismatch the current file becomes the backup and a fresh default is written, without
        // carrying user settings over.
        if(!getConfig().contains("config-version") || !getConfig().getString("config-version").equals(getDescription().getVersion())){
            debug("Config file is updating...");
            File config = new File(getDataFolder(), "config.yml");
            File configBack = new File(getDataFolder(), "config.yml.old");
            // File.renameTo can fail when the target already exists, so any earlier backup is
            // deleted first.
            if(configBack != null && configBack.exists()){
                debug("'config.yml.old' Already exists! Deleting...");
                configBack.delete();
            }
            if(config != null && config.exists()){
                debug("Renaming 'config.yml'...");
                config.renameTo(configBack);
            }
            saveDefaultConfig();
        }
        // Only "yaml" and "mysql" are recognised. Any other value lands in default and uses the
        // YAML store.
        switch(getConfig().getString("mysql.type")){
            case "yaml":
                database = new YamlDataSource(this);
                debug("Database set to config type file");
                break;
            case "mysql":
                try {
                    database = new MySqlDataSource(this);
                    // The break sits inside the try, so a failed connection skips it and runs on
                    // into default.
                    break;
                } catch(ClassNotFoundException | SQLException ex){
                    debug(ex.getMessage());
                }
                // falls back to the yaml database when MySQL is unavailable
            default:
                debug("No database type set! Setting to 'yaml'");
                database = new YamlDataSource(this);
                debug("Database set to config type file");
                break;
        }
        if(getConfig().getBoolean("settings.protection.use")){
            Bukkit.getPluginManager().registerEvents(new ProtectionEvent(this), this);
            Bukkit.getPluginManager().registerEvents(new WhitelistEvent(this), this);
            debug("Protection enabled");
        }
        if(getConfig().getBoolean("settings.asn.use")){
            Bukkit.getPluginManager().registerEvents(new ASNEvent(this), this);
        }
        if(getConfig().getBoolean("settings.invalid-uuid")){
            Bukkit.getPluginManager().registerEvents(new UUIDCheckEvent(this), this);
        }
        if(getConfig().getBoolean("settings.proxy.stopforumspam")){
            Bukkit.getPluginManager().registerEvents(new StopForumSpamEvent(this), this);
        }
        if(getConfig().getBoolean("settings.proxy.antibot-ultra")){
            Bukkit.getPluginManager().registerEvents(new AntiBotEvent(this), this);
        }
        if(getConfig().getBoolean("settings.proxy.botscout")){
            Bukkit.getPluginManager().registerEvents(new BotScoutEvent(this), this);
        }
        // Each source registers its listener and starts its download together. The site sources
        // pass a start URL plus a pattern capturing href values, quoted in single or double quotes
        // to match each page.
        if(getConfig().getBoolean("settings.proxy.urls.download")){
            Bukkit.getPluginManager().registerEvents(new URLEvent(this), this);
            proxyDownload.downloadProxy(getConfig().getStringList("settings.proxy.urls.list"));
        }
        if(getConfig().getBoolean("settings.proxy.vipsocks24.download")){
            Bukkit.getPluginManager().registerEvents(new VipSocksEvent(this), this);
            proxyDownload.downloadProxy("http://vipsocks24.net/", "href='(.*?)'");
        }
        if(getConfig().getBoolean("settings.proxy.proxydaily.download")){
            Bukkit.getPluginManager().registerEvents(new DownloadEvent(this), this);
            proxyDownload.downloadProxy("http://proxy-daily.com/", "href=\"(.*?)\"");
        }
        if(getConfig().getBoolean("settings.proxy.socksproxylist24.download")){
            Bukkit.getPluginManager().registerEvents(new SocksEvent(this), this);
            proxyDownload.downloadProxy("http://socksproxylist24.blogspot.ro/", "href='(.*?)'");
        }
        if(getConfig().getBoolean("settings.proxy.sslproxies24.download")){
            Bukkit.getPluginManager().registerEvents(new SSLEvent(this), this);
            proxyDownload.downloadProxy("http://sslproxies24.top/", "href='(.*?)'");
        }
    }

    @Override
    public void onDisable() {
        if(database != null){
            database.close();
        }
    }

    /**
     * The flag is read on every call rather than cached.
     */
    public void debug(String message){
        if(getConfig().getBoolean("settings.debug")){
            System.out.println("[KiwiAntiBot] " + message);
        }
    }
    
    public DataSource getDatabase() {
        return database;
    }
    
    public ProxyCheck getProxyCheck(){
        return proxyCheck;
    }
    
    public ASNCheck getAsnCheck(){
        return asnCheck;
    }
    
    public ProxyDownload getProxyDownload(){
        return proxyDownload;
    }
    
    public Protection getProtection(){
        return protection;
    }
    
    public WebsiteParser getWebsiteParser(){
        return websiteParser;
    }
    
    public Proxy getProxy(){
        return proxy;
    }
}

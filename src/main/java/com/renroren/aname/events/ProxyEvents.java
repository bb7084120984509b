/*
 * Rejects joining players whose address is flagged as a proxy, during the asynchronous pre-login
 * stage. The constructor reads the kick message and eight on/off switches from the plugin
 * configuration once. The handler then runs each enabled check against the player's address. A
 * check is either a remote lookup with an expected marker string or a match against a list held by
 * the plugin's getProxyDownload() object. Any positive check disallows the login with the shared
 * message.
 */
package com.renroren.aname.events;

import com.renroren.aname.AntiBotUltra;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class ProxyEvents implements Listener {

    private final AntiBotUltra plugin;

    /**
     * Colour codes written with '&' in the config are converted once here, so edits to the message
     * only apply to a newly built listener.
     */
    private final String proxyKickMessage;

    /**
     * Each flag mirrors one settings.proxy key at construction time; toggling a key later has no
     * effect on an existing instance.
     */
    private final boolean antibotproxy;
    private final boolean botscoutproxy;
    private final boolean proxydaily;
    private final boolean socksproxy;
    private final boolean sslproxy;
    private final boolean stopforumspamproxy;
    private final boolean urlproxy;
    private final boolean vipsocksproxy;

    public ProxyEvents(AntiBotUltra plugin) {
        this.plugin = plugin;
        this.proxyKickMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.proxy"));
        this.antibotproxy = plugin.getConfig().getBoolean("settings.proxy.antibot-ultra");
        this.botscoutproxy = plugin.getConfig().getBoolean("settings.proxy.botscout");
        this.proxydaily = plugin.getConfig().getBoolean("settings.proxy.proxydaily.download");
        this.socksproxy = plugin.getConfig().getBoolean("settings.proxy.socksproxylist24.download");
        this.sslproxy = plugin.getConfig().getBoolean("settings.proxy.sslproxies24.download");
        this.stopforumspamproxy = plugin.getConfig().getBoolean("settings.proxy.stopforumspam");
        this.urlproxy = plugin.getConfig().getBoolean("settings.proxy.urls.download");
        this.vipsocksproxy = plugin.getConfig().getBoolean("settings.proxy.vipsocks24.download");
    }

    /**
     * Bukkit fires this event off the main server thread, so the blocking lookups below do not
     * stall the tick loop.
     */
    @EventHandler
    public void asyncPlayerPreLoginEvent(AsyncPlayerPreLoginEvent event) {
        // Only the DISABLED and LISTENING statuses run the checks; any other status matches no
        // case and lets the login continue untouched.
        switch (plugin.getProtection().getStatus()) {
            case DISABLED:
            case LISTENING:
                String address = event.getAddress().getHostAddress();
                // The checks are independent and never return early, so after one hit the
                // remaining enabled lookups still run; repeated disallow calls just set the same
                // result and message again.
                if (this.antibotproxy) {
                    // This overload takes the address, a URL prefix and an expected marker string.
                    if (plugin.getProxy().checkAddress(address, "http://check.example/check.php?ip=", "yes")) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.botscoutproxy) {
                    if (plugin.getProxy().checkAddress(address, "http://botscout.com/test/?&ip=", "Y")) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.proxydaily) {
                    // This overload takes a list from getProxyDownload() first and the address
                    // second.
                    if (plugin.getProxy().checkAddress(plugin.getProxyDownload().getProxyDaily(), address)) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.socksproxy) {
                    if (plugin.getProxy().checkAddress(plugin.getProxyDownload().getSocksProxy(), address)) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.sslproxy) {
                    if (plugin.getProxy().checkAddress(plugin.getProxyDownload().getSslProxy(), address)) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.stopforumspamproxy) {
                    if (plugin.getProxy().checkAddress(address, "http://api.stopforumspam.org/api?ip=", "yes")) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.urlproxy) {
                    if (plugin.getProxy().checkAddress(plugin.getProxyDownload().getUrlProxy(), address)) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }

                if (this.vipsocksproxy) {
                    if (plugin.getProxy().checkAddress(plugin.getProxyDownload().getVipProxy(), address)) {
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, this.proxyKickMessage);
                    }
                }
                break;
        }
    }
}

/*
 * Kicks pre-login connections whose textual address is in the SOCKS proxy list held by the proxy
 * download component. The test runs only while protection status is DISABLED or LISTENING.
 */
package com.renroren.aname.events.proxy;

import com.renroren.aname.AntiBotUltra;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class SocksEvent implements Listener {

    private final AntiBotUltra plugin;
    private final String proxyKickMsg;

    public SocksEvent(AntiBotUltra plugin) {
        this.plugin = plugin;
        proxyKickMsg = plugin.getConfig().getString("messages.proxy");
    }

    @EventHandler
    public void playerLoginEvent(AsyncPlayerPreLoginEvent event) {
        final String playerAddress = event.getAddress().getHostAddress();
        switch (plugin.getProtection().getStatus()) {
            case DISABLED:
            case LISTENING:
                // This is a membership test against an in-memory list, with no lookup per login.
                // An address missing from the list when the event fires passes.
                if (plugin.getProxyDownload().getSocksProxy().contains(playerAddress)) {
                    // It shares the "messages.proxy" text with the other proxy listeners.
                    event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&', proxyKickMsg));
                }
                break;
            default:
                break;
        }
    }

}

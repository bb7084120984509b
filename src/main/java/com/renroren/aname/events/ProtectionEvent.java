/*
 * Kicks a connecting player at pre-login when the protection component flags their UUID, unless
 * their name is already whitelisted in the database.
 */
package com.renroren.aname.events;

import com.renroren.aname.AntiBotUltra;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class ProtectionEvent implements Listener {

    private AntiBotUltra plugin;
    private final String protectionKickMsg;

    public ProtectionEvent(AntiBotUltra plugin) {
        this.plugin = plugin;
        protectionKickMsg = plugin.getConfig().getString("messages.protection.kick");
    }

    @EventHandler
    public void playerCheckEvent(AsyncPlayerPreLoginEvent event) {
        final UUID uuid = event.getUniqueId();
        final String playerName = event.getName();

        // Unlike the other listeners, this runs at every protection status. The whitelist lookup
        // uses the name, not the UUID, and the message is sent as stored, with no '&' translation.
        if (plugin.getProtection().checkPlayer(uuid)) {
            if (!plugin.getDatabase().isWhitelisted(playerName)) {
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, protectionKickMsg);
            }
        }
    }

}

/*
 * Refuses pre-login connections whose event carries no unique ID, with a configurable colour-coded
 * kick message.
 */
package com.renroren.aname.events;

import com.renroren.aname.AntiBotUltra;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class UUIDCheckEvent implements Listener {

    private final AntiBotUltra plugin;
    private final String invalidUUIDKickMsg;

    public UUIDCheckEvent(AntiBotUltra plugin) {
        this.plugin = plugin;
        invalidUUIDKickMsg = plugin.getConfig().getString("messages.uuid.invalid");
    }

    @EventHandler

    public void playerCheckEvent(AsyncPlayerPreLoginEvent event) {
        final UUID playerUUID = event.getUniqueId();
        // Only DISABLED and LISTENING run the check; every other status lets the login through
        // here.
        switch (plugin.getProtection().getStatus()) {
            case DISABLED:
            case LISTENING:
                // A null UUID is the only case rejected; any non-null value passes whatever its
                // form.
                if (playerUUID == null) {
                    event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&', invalidUUIDKickMsg));
                }
                break;
            default:
                break;
        }
    }

}

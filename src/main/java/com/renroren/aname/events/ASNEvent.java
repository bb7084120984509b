/*
 * Rejects logins at the asynchronous pre-login stage when the shared ASN checker flags the
 * connecting address. The check runs only while protection status is DISABLED or LISTENING, and
 * any other status lets this listener pass the login through.
 */
package com.renroren.aname.events;

import com.renroren.aname.AntiBotUltra;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class ASNEvent implements Listener {

    private final AntiBotUltra plugin;
    private final String asnKickMsg;

    public ASNEvent(AntiBotUltra plugin) {
        this.plugin = plugin;
        // The message is read once here, so config edits made later are not seen by this listener
        // instance; '&' colour codes are translated each time it is sent.
        asnKickMsg = plugin.getConfig().getString("messages.asn");
    }

    @EventHandler
    public void playerLoginEvent(AsyncPlayerPreLoginEvent event) {
        // getHostAddress yields the bare textual IP with no hostname lookup, and that string is
        // what the checker receives.
        final String playerAddress = event.getAddress().getHostAddress();
        switch (plugin.getProtection().getStatus()) {
            case DISABLED:
            case LISTENING:
                if (plugin.getAsnCheck().check(playerAddress)) {
                    event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&', asnKickMsg));
                }
                break;
            default:
                break;
        }
    }
}

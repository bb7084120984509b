/*
 * Whitelists players by name in the database once their recorded play time reaches a configured
 * number of seconds. It then tells online players holding the whitelist permission. It acts only
 * while protection status is LISTENING, and only on the synchronous login event.
 */
package com.renroren.aname.events;

import com.renroren.aname.AntiBotUltra;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class WhitelistEvent implements Listener {

    private final AntiBotUltra plugin;
    private final String whitelistAddedMsg;
    private final int playTimeRequired;

    public WhitelistEvent(AntiBotUltra plugin) {
        this.plugin = plugin;
        whitelistAddedMsg = plugin.getConfig().getString("messages.whitelist");
        // The value is in seconds. A missing key reads as 0 in Bukkit's configuration, which lets
        // any player qualify.
        playTimeRequired = plugin.getConfig().getInt("settings.whitelist.play-time");
    }

    @EventHandler
    public void playerLoginEvent(PlayerLoginEvent event) {
        // PLAY_ONE_TICK counts game ticks at 20 per second, so 72000 ticks become 3600 seconds;
        // integer division drops the remainder, e.g. 39 ticks give 1.
        final long playTimeConverted = event.getPlayer().getStatistic(Statistic.PLAY_ONE_TICK) / 20;
        final String playerName = event.getPlayer().getName();
        switch (plugin.getProtection().getStatus()) {
            case LISTENING:
                if (playTimeConverted >= playTimeRequired) {
                    // Names already whitelisted are skipped, so the notification goes out at most
                    // once per player.
                    if (!plugin.getDatabase().isWhitelisted(playerName)) {
                        plugin.getDatabase().whitelist(playerName);
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            if (player.hasPermission("permissions.whitelist")) {
                                // %player% is replaced before colour translation, so the name
                                // lands in the coloured text.
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', whitelistAddedMsg.replace("%player%", playerName)));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}

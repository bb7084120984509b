package com.renroren.aname.protection;

import com.renroren.aname.AntiBotUltra;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Counts the different UUIDs that logged in within the last settings.protection.seconds; more
 * than settings.protection.max-joins of them is a flood. The settings are read on each call,
 * since the plugin builds this before its config is loaded.
 */
public class Protection {

    private final AntiBotUltra plugin;
    private final Map<UUID, Long> logins = new HashMap<>();

    public Protection(AntiBotUltra plugin) {
        this.plugin = plugin;
    }

    public synchronized ProtectionStatus getStatus() {
        if (!plugin.getConfig().getBoolean("settings.protection.use")) {
            return ProtectionStatus.DISABLED;
        }
        final long windowStart = System.currentTimeMillis() - plugin.getConfig().getInt("settings.protection.seconds") * 1000L;
        logins.values().removeIf(time -> time < windowStart);
        return logins.size() > plugin.getConfig().getInt("settings.protection.max-joins") ? ProtectionStatus.ENABLED : ProtectionStatus.LISTENING;
    }

    /**
     * Records the login and tells whether a flood is on.
     */
    public synchronized boolean checkPlayer(UUID uuid) {
        logins.put(uuid, System.currentTimeMillis());
        return getStatus() == ProtectionStatus.ENABLED;
    }
}

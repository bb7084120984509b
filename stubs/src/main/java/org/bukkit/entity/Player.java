package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Statistic;

/**
 * Stand-in for a player on the server: a name, the ticks played and the permissions held.
 */
public class Player {

    private final String name;
    private final int ticksPlayed;
    private final Set<String> permissions;

    public Player(String name, int ticksPlayed, Set<String> permissions) {
        this.name = name;
        this.ticksPlayed = ticksPlayed;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public int getStatistic(Statistic statistic) {
        return ticksPlayed;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + message);
    }
}

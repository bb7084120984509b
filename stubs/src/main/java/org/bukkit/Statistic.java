package org.bukkit;

/**
 * Stand-in for Bukkit's player statistics: the one the plugin reads.
 */
public enum Statistic {
    PLAY_ONE_TICK
}

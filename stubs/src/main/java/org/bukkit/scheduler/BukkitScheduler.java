package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: each asynchronous task runs on a thread of its own, and the
 * server can wait for all of them.
 */
public class BukkitScheduler {

    private final List<Thread> tasks = new ArrayList<>();

    public synchronized void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        tasks.add(thread);
        thread.start();
    }

    public synchronized void waitForTasks() throws InterruptedException {
        for (Thread thread : tasks) {
            thread.join();
        }
        tasks.clear();
    }
}

// Stand-in of the Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<long[]> times = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick = 0;

    /**
     * The task first runs delay ticks from now, then every period ticks; returns its id.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        times.add(new long[]{currentTick + delay, period});
        tasks.add(task);
        return tasks.size();
    }

    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] time = times.get(i);
            if (time[0] <= currentTick) {
                time[0] += time[1];
                tasks.get(i).run();
            }
        }
    }
}

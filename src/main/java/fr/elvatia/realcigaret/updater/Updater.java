package fr.elvatia.realcigaret.updater;

import fr.elvatia.realcigaret.updater.event.UpdateEvent;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Scheduled every tick; calls an UpdateEvent for each UpdateType whose period the tick count reaches.
 */
public class Updater implements Runnable {

    private final JavaPlugin plugin;
    private long ticks = 0;

    public Updater(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ticks++;
        for (UpdateType type : UpdateType.values()) {
            if (ticks % type.getPeriod() == 0) {
                plugin.getServer().getPluginManager().callEvent(new UpdateEvent(type));
            }
        }
    }
}

// Stand-in of the Minecraft server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    /**
     * Declares only these five of Bukkit's many Server methods.
     */
    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    Collection<? extends Player> getOnlinePlayers();

    PluginCommand getPluginCommand(String name);
}

/*
 * Wires the plugin's event handling and command: constructing a Register with the owning plugin
 * registers five listener instances under that plugin and binds the realcigaret command to a new
 * CigaretCMD. It needs the plugin's server to be available, so it belongs in the enable phase.
 */
package fr.elvatia.realcigaret.event;

import fr.elvatia.realcigaret.event.cmd.CigaretCMD;
import fr.elvatia.realcigaret.event.listener.PlayerJoinListener;
import fr.elvatia.realcigaret.event.listener.PlayerLeaveListener;
import fr.elvatia.realcigaret.event.listener.PlayerMovementListener;
import fr.elvatia.realcigaret.event.listener.SmokeListener;
import fr.elvatia.realcigaret.event.listener.TeleportCigaretListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Register {

  public Register(JavaPlugin plugin) {

    final PluginManager pm = plugin.getServer().getPluginManager();

    pm.registerEvents(new TeleportCigaretListener(), plugin);
    pm.registerEvents(new PlayerMovementListener(), plugin);
      pm.registerEvents(new PlayerJoinListener(), plugin);
      pm.registerEvents(new PlayerLeaveListener(), plugin);
      pm.registerEvents(new SmokeListener(), plugin);
      // Bukkit.getPluginCommand returns null when no command by that name is declared, and
      // setExecutor would then throw a NullPointerException.
      Bukkit.getPluginCommand("realcigaret").setExecutor(new CigaretCMD());
  }



}

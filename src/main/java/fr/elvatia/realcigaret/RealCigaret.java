/*
 * Plugin entry point that schedules an Updater to run on the main thread every tick, constructs
 * Register, prints a console banner and creates a CigaretPlayer record for players already online;
 * on disable it removes any cigaret still linked to a tracked player.
 */
package fr.elvatia.realcigaret;

import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.event.Register;
import fr.elvatia.realcigaret.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class RealCigaret extends JavaPlugin {

    @Override
    public void onEnable() {

        // Initial delay and period are both 1 tick, so the updater runs on every server tick.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this,new Updater(this), 1, 1);

        new Register(this);
        ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
        c.sendMessage("§3RealCigaret is now enable !");
        c.sendMessage("§3Author: §2smokemaker");
        c.sendMessage("§3Version: §21.0");
        c.sendMessage("§3Thank you for downloading RealCigaret, Have fun !");
        // Players online when the plugin enables get their record now, because instance only
        // creates one when the UUID is missing.
        Bukkit.getOnlinePlayers().forEach(cur -> {
            CigaretPlayer.instance(cur);
        });
    }





    @Override
    public void onDisable() {
        // removeCigaret sends a destroy packet to every online player and unlinks the cigaret from
        // its CigaretPlayer.
        CigaretPlayer.getCigaretPlayers().values().forEach(c -> {
            if(c.getCigaret() != null) c.getCigaret().removeCigaret();
        });
    }

}

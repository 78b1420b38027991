/*
 * Handles the realcigaret command for players. With no argument it toggles the player's cigaret
 * off or on; with one numeric argument it rebuilds the cigaret at that height; any other input
 * prints usage. The player's CigaretPlayer record, from CigaretPlayer.instance, supplies the
 * current cigaret and stores the chosen height. The feedback sound depends on whether UtilVersion
 * reports a 1.8 server.
 */
package fr.elvatia.realcigaret.event.cmd;

import fr.elvatia.realcigaret.cigaret.Cigaret;
import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.utils.UtilVersion;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CigaretCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The method returns true on every path, including this check failing, so Bukkit never
        // prints the usage text from plugin.yml.
        if(cmd.getName().equalsIgnoreCase("realcigaret") || cmd.getName().equalsIgnoreCase("rc")) {
            if(!(sender instanceof Player)) {
                sender.sendMessage("§cOnly a player can use this command !");
                return true;
            }
            Player p = (Player) sender;
            CigaretPlayer cp = CigaretPlayer.instance(p);
            if(!p.hasPermission("realcigaret.use")) {
                p.sendMessage("§cYou do not have the permission !");
                return true;
            }
            // Two or more arguments count as misuse and get the same red usage text as an unknown
            // single argument.
            if(args.length > 1) {
                p.sendMessage("§cCommand (Enable/Disable) : /realcigaret, /rc");
                p.sendMessage("§cCommand (Enable) : /realcigaret height (ex: /rc 0.4) default is 0.5");
            } else if(args.length == 0) {
               // A present cigaret makes this an off switch using resetCigaret, while the height
               // branch below uses removeCigaret instead.
               if(cp.getCigaret() != null) {
                   cp.getCigaret().resetCigaret();
                   p.sendMessage("§4Your cigaret is now removed");
                   // On 1.8 the sound is looked up by name with Sound.valueOf, so this class still
                   // compiles against the newer Sound enum, whose constant names differ.
                   if(UtilVersion.is1_8()) {
                       p.getWorld().playSound(p.getLocation(), Sound.valueOf("FIRE_IGNITE"), 1, 0);
                   } else {
                       p.playSound(p.getLocation(), Sound.ENCHANT_THORNS_HIT, 1, 0);
                   }
               } else {
                   new Cigaret(p).setCigaret();
                   p.sendMessage("§aYour cigaret is now enabled");
                   if(UtilVersion.is1_8()) {
                       p.getWorld().playSound(p.getLocation(), Sound.valueOf("FIRE_IGNITE"), 1, 2);
                   } else {
                       p.playSound(p.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 1, 2);
                   }
               }
            } else if(args.length == 1) {

                // isNumber accepts forms such as 0.4 or 1e-1, and /rc 0.4 stores 0.4f as the
                // height. Any current cigaret is removed first so that two are not shown at once.
                if(NumberUtils.isNumber(args[0])) {
                    if(cp.getCigaret() != null) {
                        cp.getCigaret().removeCigaret();
                    }
                    Cigaret c = new Cigaret(p);
                    cp.setHeight(NumberUtils.createNumber(args[0]).floatValue());
                    c.setCigaret();
                    p.sendMessage("§aYour cigaret is now enabled");
                    if(UtilVersion.is1_8()) {
                        p.getWorld().playSound(p.getLocation(), Sound.valueOf("FIRE_IGNITE"), 1, 2);
                    } else {
                        p.playSound(p.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 1, 2);
                    }
                } else if(args[0].equalsIgnoreCase("help")) {
                    p.sendMessage("§aCommand (Enable/Disable) : /realcigaret, /rc");
                    p.sendMessage("§aCommand (Enable) : /realcigaret height (ex: /rc 0.4) default is 0.5");
                } else {
                    p.sendMessage("§cCommand (Enable/Disable) : /realcigaret, /rc");
                    p.sendMessage("§cCommand (Enable) : /realcigaret height (ex: /rc 0.4) default is 0.5");
                }
            }
        }
        return true;
    }
}

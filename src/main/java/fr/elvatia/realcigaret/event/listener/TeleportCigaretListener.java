/*
 * On every TICK update, teleports each existing cigaret to follow its owner. For players not
 * moving it also sets equip state by head pitch: a pitch strictly between -14 and 20, for example
 * 10, gives setEquip(false), and any other pitch, for example 20 or -30, gives setEquip(true).
 */
package fr.elvatia.realcigaret.event.listener;

import fr.elvatia.realcigaret.cigaret.Cigaret;
import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.updater.UpdateType;
import fr.elvatia.realcigaret.updater.event.UpdateEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TeleportCigaretListener implements Listener {

    @EventHandler
    public void tp(UpdateEvent e) {
        if (e.getType() != UpdateType.TICK) return;
        CigaretPlayer.getCigaretPlayers().values().forEach(cp -> {
           Cigaret c = cp.getCigaret();
           if(c == null) {
               return;
           }
           c.teleportCigaret();
            if (!cp.isMoving()) {

                float pitch = c.getOwner().getLocation().getPitch();

                if ((pitch > -14.0F) && pitch < 20F) {
                    c.setEquip(false);
                } else {
                    c.setEquip(true);
                }
            }
        });
    }
}

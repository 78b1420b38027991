/*
 * Drives movement tracking from the plugin's update events. On each FASTEST update every
 * CigaretPlayer runs checkMove. On each TICK update every player who has a cigaret and is reported
 * as moving gets setEquip(true).
 */
package fr.elvatia.realcigaret.event.listener;

import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.updater.UpdateType;
import fr.elvatia.realcigaret.updater.event.UpdateEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerMovementListener implements Listener {

    @EventHandler
    public void moveChecker(UpdateEvent e) {
        if (e.getType() != UpdateType.FASTEST) return;
        CigaretPlayer.getCigaretPlayers().values().forEach(c -> c.checkMove());
    }

    @EventHandler
    public void hide(UpdateEvent e) {
        if (e.getType() != UpdateType.TICK) return;
        CigaretPlayer.getCigaretPlayers().values().forEach(c -> {
            if (c.getCigaret() != null && c.isMoving()) {
                c.getCigaret().setEquip(true);
            }

        });
    }
}

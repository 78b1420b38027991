/*
 * On quit, removes the leaving player's cigaret if there is one. This handler leaves the
 * CigaretPlayer record itself in the shared map.
 */
package fr.elvatia.realcigaret.event.listener;

import fr.elvatia.realcigaret.cigaret.CigaretPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {

    @EventHandler
    public void OnPlayerLeave(PlayerQuitEvent e) {
      Player p = e.getPlayer();
      CigaretPlayer cp = CigaretPlayer.instance(p);
      if(cp.getCigaret() != null) {
          cp.getCigaret().removeCigaret();
      }
    }
}

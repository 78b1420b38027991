/*
 * On join, refreshes the player's CigaretPlayer record with the new Player object and rebuilds a
 * cigaret at the custom height if the record is marked saved. It then shows every cigaret that
 * exists, including the player's own, to the joining player.
 */
package fr.elvatia.realcigaret.event.listener;

import fr.elvatia.realcigaret.cigaret.Cigaret;
import fr.elvatia.realcigaret.cigaret.CigaretPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void OnPlayerJoin(PlayerJoinEvent e) {
      Player p = e.getPlayer();
      CigaretPlayer cp = CigaretPlayer.instance(p);
      cp.updatePlayer(p);
      if(cp.isSaved()) {
          Cigaret c = new Cigaret(p);
          c.setHeight(cp.customHeight());
          c.setCigaret();
      }
      CigaretPlayer.getCigaretPlayers().values().forEach(c -> {
        if(c.getCigaret() != null) {
            c.getCigaret().displayCigaret(p);
        }
      });
    }
}
